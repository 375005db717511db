/*
 * Fills a trip statement's placeholders 0 to 10 from the values captured at construction, and can
 * be passed wherever a (SqlStatement) -> Unit is expected. The plain strings are bound directly.
 * The list, instant and offset values go through the matching adapters in converters.tripAdapter,
 * and each adapter's result is cast to the type of its bind call. The positions must line up with
 * the placeholder order of the SQL this is used with.
 */
package app.activity3

import java.time.Instant
import java.time.ZoneOffset
import sql.SqlStatement
import time.InstantAdapter

internal class TripStatementBinder(
    private val id: String,
    private val version: String,
    private val name: String,
    private val converters: TripQueries,
    private val destinations: List<Any?>,
    private val owners: List<Any?>,
    private val start: Instant,
    private val end: Instant,
    private val timeZoneOffset: ZoneOffset,
    private val inviteOwner: String,
    private val inviteUrl: String,
    private val localId: String,
) : (SqlStatement) -> Unit {
    override fun invoke(statement: SqlStatement): Unit {
        statement.bindString(0, id)
        statement.bindString(1, version)
        statement.bindString(2, name)
        // Both list columns are encoded to strings by their own adapters: destinations at position
        // 3 and owners at position 4.
        statement.bindString(3, (converters.tripAdapter.firstAdapter as ListColumnAdapter).encodeValue(destinations) as String?)
        statement.bindString(4, (converters.tripAdapter.secondAdapter as ListColumnAdapter).encodeValue(owners) as String?)
        // Start and end are stored as doubles through InstantAdapter.toStored rather than as
        // longs.
        statement.bindDouble(5, (converters.tripAdapter.thirdAdapter as InstantAdapter).toStored(start) as Double?)
        statement.bindDouble(6, (converters.tripAdapter.fourthAdapter as InstantAdapter).toStored(end) as Double?)
        // The zone offset is serialized to a Long by the fifth adapter before binding.
        statement.bindLong(7, (converters.tripAdapter.fifthAdapter as ValueAdapter).serialize(timeZoneOffset) as Long?)
        statement.bindString(8, inviteOwner)
        statement.bindString(9, inviteUrl)
        statement.bindString(10, localId)
    }
}
