package app.async

import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.rxSingle

/**
 * Suspending work as an RxJava 2 Single under the names these callers use (runSingle, launch,
 * runAsync: the same thing). The work starts when the Single is subscribed; a body that returns
 * null gives Unit, since a Single can't carry null.
 */
object AsyncRunner {
    fun runSingle(block: suspend (CoroutineScope) -> Any?): Single<Any> = rxSingle { block(this) ?: Unit }

    fun launch(block: suspend (CoroutineScope) -> Any?): Single<Any> = runSingle(block)

    fun runAsync(block: suspend (CoroutineScope) -> Any?): Single<Any> = runSingle(block)
}
