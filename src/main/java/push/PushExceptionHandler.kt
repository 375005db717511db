/*
 * Handles exceptions for coroutines whose context holds it, using the key passed in, which the
 * subscription handler sets to CoroutineExceptionHandler.Key; it logs under a fixed tag only when
 * the debug flag reads true and otherwise drops the exception silently.
 */
package push

import beacon.DebugConfig
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.AppLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class PushExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val msg = "Error in push subscription handler: ${exception.message}"
        // A failing debug check counts as "not debug"
        val debug = try {
            DebugConfig.isDebug
        } catch (ignored: Exception) {
            false
        }
        // A debug check that throws counts as false, so handling an error can never raise a new
        // one.
        if (debug) {
            val log = AppLog.log
            log.tag("PushSubscriptionHandler")
            log.logException(exception, msg)
        }
    }
}
