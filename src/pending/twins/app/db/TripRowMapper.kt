/*
 * Turns the current cursor row into a Trip by reading columns 0 to 12 by index, in the order of
 * the trip SELECT in DateRangeQuery. List and time columns are decoded through the adapters held
 * by mapper.tripAdapter and then cast to List, Instant and ZoneOffset for the Trip constructor.
 */
package app.db

import app.base.ListColumnAdapter
import app.base.ValueColumnAdapter
import app.cancel.OneArgFunction
import app.column.ColumnAdaptersKt
import app.db.driver.SqlCursor
import java.time.Instant
import java.time.ZoneOffset

/**
 * Maps a trip row to a [Trip]. Every kind reads the same thirteen columns.
 */
class TripRowMapper(@JvmField val mapper: TripQueries, kind: Int) : OneArgFunction {
    @JvmField
    val kind: Int = kind

    override fun invoke(p0: Any?): Any? {
        val cursor = p0 as SqlCursor
        // id goes through readRequiredString, while version, name, inviteUrl and localId are read
        // as nullable strings.
        val id = ColumnAdaptersKt.readRequiredString(cursor, "cursor", 0)
        val version = cursor.getString(1)
        val name = cursor.getString(2)
        val owner = ColumnAdaptersKt.readStringAfter(name, cursor, 3)
        val adapter = mapper.tripAdapter
        val registered = ColumnAdaptersKt.readStringValue(cursor, 4, adapter.registeredAdapter as ListColumnAdapter)
        val destinationsAdapter = adapter.destinationsAdapter as ListColumnAdapter
        // destinations, hasSeen and role use !!, so a NULL in column 5, 9 or 12 throws
        // NullPointerException.
        val destinationsText = cursor.getString(5)!!
        val destinations = destinationsAdapter.decodeValue(destinationsText)
        // The converters return untyped values, and the casts at construction throw
        // ClassCastException if an adapter yields another type.
        val start = ColumnAdaptersKt.readDoubleValue(cursor, 6, adapter.startConverter as ValueColumnAdapter)
        val end = ColumnAdaptersKt.readDoubleValue(cursor, 7, adapter.endConverter as ValueColumnAdapter)
        val timeZoneOffset = ColumnAdaptersKt.readLongValue(cursor, 8, adapter.timeZoneOffsetConverter as ValueColumnAdapter)
        val hasSeen = cursor.getBoolean(9)!!
        val inviteUrl = cursor.getString(10)
        val localId = cursor.getString(11)
        val role = cursor.getString(12)!!
        return Trip(
            id,
            version,
            name,
            owner,
            registered as List<*>,
            destinations as List<*>,
            start as Instant,
            end as Instant,
            timeZoneOffset as ZoneOffset,
            hasSeen,
            inviteUrl,
            localId,
            role
        )
    }
}
