/*
 * Catches coroutine failures that nothing else handled and drops them, logging the exception and
 * its message under a fixed tag only when the debug flag reads true.
 */
package app.push

import beacon.DebugFlags
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.Logger3

internal class PushExceptionHandler(
    key: CoroutineContext.Key<*>
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val message = "Error in push subscription handler: ${exception.message}"
        // An Exception thrown while reading the flag counts as disabled, so this lookup cannot
        // make the handler throw.
        val debugFlags = try { DebugFlags.instance.isEnabled } catch (_: Exception) { false }
        if (debugFlags) {
            val logger = Logger3.instance
            logger.tag("PushSubscriptionHandler")
            logger.error(exception, message)
        }
    }
}
