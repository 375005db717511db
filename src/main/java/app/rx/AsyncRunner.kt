package app.rx

import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

/** Suspending work as an RxJava 2 Single (kotlinx-coroutines-rx2's rxSingle). */
object AsyncRunner {
    /**
     * A Single of what [block] returns; a block that returns null gives Unit. It runs, and hands its
     * result on, on the main thread: its callers' callbacks show snackbars and dialogs.
     */
    fun fromSuspend(block: suspend (CoroutineScope) -> Any?): Single<Any> = rxSingle(Dispatchers.Main) { block(this) ?: Unit }
}
