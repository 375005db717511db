/*
 * Suspends a producer until its channel closes, then runs a cleanup block, whether the close was
 * normal or failed or the coroutine was cancelled.
 */
package app.locations

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun ProducerScope<*>.awaitClose(block: () -> Unit) {
    // This holds only when called directly in the producer's own body, where the scope is the
    // current Job.
    if (kotlin.coroutines.coroutineContext[Job] !== this)
        throw IllegalStateException(
            "awaitClose() can only be invoked from the producer context"
        )
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            val listener: (Throwable?) -> Unit = { error ->
                if (error != null) {
                    cont.resumeWithException(error)
                } else {
                    cont.resume(Unit)
                }
            }
            invokeOnClose(listener)
        }
    } catch (e: Throwable) {
        // Cancellation while suspended lands here too, so cleanup runs before the exception
        // propagates.
        block()
        throw e
    }
    block()
}
