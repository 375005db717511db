package app.db

import app.data.convert.BaseHolder
import app.recording.RegistryHelper

/**
 * Lift queries; each selector pairs its argument with a row mapper mode.
 */
class AppQueries (driver: SqlDriver, val database: RegistryHelper) : BaseHolder(driver) {
    fun selectById(id: String): LiftQuery {
        // loads the constructor reference before building the query
        LiftRecordConstructorRef.FACTORY
        // Mapper mode 1 plus a byte flag picks the id lookup.
        return LiftQuery(this, id, LiftRowMapper(this, 1), 0.toByte())
    }

    fun selectByKey(key: String): LiftQuery {
        // loads the constructor reference before building the query
        LiftInitRef.REF
        // Mapper mode 0 picks the key lookup.
        return LiftQuery(this, key, LiftRowMapper(this, 0))
    }
}
