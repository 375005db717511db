package coroutines

import app.cancel.OneArgFunction
import logging.AppLog

/**
 * A one-argument callback picked by [kind]. SlopesApplication passes kind 24 as the error callback
 * of the missing-activity-data migration, MigrationStep kinds 26 and 27 for its steps 11 and 12:
 * it logs the error the migration ended with.
 */
class CallbackFunction(@JvmField val kind: Int) : OneArgFunction {
    override fun invoke(o1: Any?): Any {
        AppLog.error(o1 as Throwable?, if (kind == 24) "Missing activity data migration failed" else "Migration failed")
        return Unit
    }
}
