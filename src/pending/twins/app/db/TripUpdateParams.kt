/*
 * Binds twelve values to a SqlStatement in constructor order and skips tripSettings. Its
 * summaryStats supplies the adapters for owner, timeZone, tripRole, destinations and tags. Only
 * the tags value is bound as bytes.
 */
package app.db

import app.cancel.OneArgFunction
import app.records.ResortRegion
import com.zalmetix.slopes.vo.LocalizedNames
import app.sql.SqlStatement

class TripUpdateParams(
    val tripId: String,
    val version: String,
    val lastSync: Long,
    val tripName: String,
    val owner: LocalizedNames?,
    val tripSettings: app.db.SummaryQuery,
    val timeZone: Int,
    val tripRole: ResortRegion.NamedLiftType,
    val startDate: String,
    val endDate: String,
    val inviteUrl: String,
    val destinations: List<Any>?,
    val tags: List<Any>
) : OneArgFunction {
    /**
     * Casts its argument to SqlStatement, so any other type throws before anything is bound.
     */
    override fun invoke(p1: Any?) {
        val statement = p1 as SqlStatement
        statement.bindString(0, tripId)
        statement.bindString(1, version)
        statement.bindLong(2, lastSync)
        statement.bindString(3, tripName)
        // A null owner binds null at index 4 instead of being serialized.
        statement.bindString(4, owner?.let { tripSettings.summaryStats.localizedNamesAdapter.serialize(it) })
        // timeZone is an Int but is encoded and bound as a long.
        statement.bindLong(5, tripSettings.summaryStats.timeZoneConverter.encode(timeZone))
        statement.bindString(6, tripSettings.summaryStats.roleAdapter.serialize(tripRole))
        statement.bindString(7, startDate)
        statement.bindString(8, endDate)
        statement.bindString(9, inviteUrl)
        // A null destinations list binds null at index 10.
        statement.bindString(10, destinations?.let { tripSettings.summaryStats.destinationsAdapter.encode(it) })
        // tags is never null; it is converted and bound as bytes at the last index, 11.
        statement.bindBytes(11, tripSettings.summaryStats.tagsAdapter.convert(tags))
    }
}
