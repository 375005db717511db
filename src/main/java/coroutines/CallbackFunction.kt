package coroutines

import app.cancel.OneArgFunction
import logging.AppLog

/**
 * A one-argument callback picked by [kind]. SlopesApplication passes kind 24 as the error callback
 * of the missing-activity-data migration: it logs the error the migration ended with.
 */
class CallbackFunction(@JvmField val kind: Int) : OneArgFunction {
    override fun invoke(o1: Any?): Any {
        AppLog.error(o1 as Throwable?, "Missing activity data migration failed")
        return Unit
    }
}
