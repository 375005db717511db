package app.tasks

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.rxSingle
import kotlin.coroutines.CoroutineContext

/** Suspending work as RxJava 2 Singles. */
object Tasks {
    /** A Single of what [block] returns, run on [context]; its result and error arrive on the main thread. */
    fun <T : Any> runOn(context: CoroutineContext, block: suspend (CoroutineScope) -> T): Single<T> =
        rxSingle(context) { block(this) }.observeOn(AndroidSchedulers.mainThread())
}
