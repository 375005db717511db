package app.callbacks

import app.logging.AppLog

/**
 * A result handler with its captures ([owner], [value]); kind 28: the pass of the recording that
 * started at [value] was handled by the activation checker ([owner]), which is logged.
 */
class CapturedCallback(val kind: Int, val owner: Any, val value: Any?) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        AppLog.log.info("Pass of the recording started at $value: $arg")
        return Unit
    }
}
