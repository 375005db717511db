/*
 * Writes one record's fields into a prepared statement when invoked with it, filling parameters 0
 * through 10 in a fixed order that must line up with the placeholders of the SQL it is used with.
 * The seven plain fields are bound directly. The values for days, friendIds, locationId and
 * gpsLogBytes are first converted by adapters reached through queries.adapter, so what is stored
 * for them is whatever those adapters encode.
 */
package app.activity3

import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * Binds one row's values to statement parameters 0 to 10. The last four
 * values go through the column adapters of [queries].
 */
class SeasonRecordBinder(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val recordStart: Long,
    @JvmField val distance: Double,
    @JvmField val peakSpeed: Double,
    @JvmField val topSpeed: Double,
    @JvmField val hemisphere: String,
    @JvmField val queries: ObjectQuery,
    @JvmField val days: Int,
    @JvmField val friendIds: List<String>,
    @JvmField val locationId: Int,
    @JvmField val gpsLogBytes: List<Any>
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(stmt: SqlPreparedStatement) {
        stmt.bindString(0, id)
        stmt.bindString(1, name)
        stmt.bindLong(2, recordStart)
        stmt.bindDouble(3, distance)
        stmt.bindDouble(4, peakSpeed)
        stmt.bindDouble(5, topSpeed)
        stmt.bindString(6, hemisphere)
        stmt.bindLong(7, queries.adapter.daysAdapter.encode(days))
        stmt.bindString(8, queries.adapter.friendIdsAdapter.encode(friendIds))
        stmt.bindLong(9, queries.adapter.locationIdAdapter.encode(locationId))
        stmt.bindBytes(10, queries.adapter.gpsLogBytesConverter.encode(gpsLogBytes))
    }
}
