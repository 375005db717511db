package concurrency

import app.activity.TimeSpan
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Work off the main thread for the timeline editor, and the merge of edited timeline items. */
object AsyncRunner {
    /** A Single of what [block] returns (Unit for null), run on an IO thread, delivered on the main thread. */
    fun runAsync(block: () -> Any?): Single<Any> =
        Single.fromCallable { block() ?: Unit }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * The timeline with [newItems] laid over [original]: every new item, and the original items that
     * no new item overlaps, in time order; null when nothing is left.
     */
    fun mergeLists(original: List<TimeSpan>, newItems: List<TimeSpan>): List<TimeSpan>? {
        val kept = original.filter { old ->
            newItems.none { minOf(it.startMillis, it.endMillis) < maxOf(old.startMillis, old.endMillis) &&
                minOf(old.startMillis, old.endMillis) < maxOf(it.startMillis, it.endMillis) }
        }
        // The empty START and END caps (0 s to 0 s) stay at the ends.
        return (kept + newItems).sortedBy {
            when ((it as? app.activity.Empty)?.position) {
                app.activity.Position.START -> Long.MIN_VALUE
                app.activity.Position.END -> Long.MAX_VALUE
                else -> minOf(it.startMillis, it.endMillis)
            }
        }.ifEmpty { null }
    }
}
