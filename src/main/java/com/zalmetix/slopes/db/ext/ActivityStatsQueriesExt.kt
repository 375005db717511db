/*
 * Reads activity statistics for a time range by running the
 * app.activity3.ActivityStatsBetweenDates statement and mapping each cursor row into an
 * ActivityStatsBetweenDates value. Time, offset and id-list columns are decoded through the
 * activity adapters held by ActivityQueries.
 */
package com.zalmetix.slopes.db.ext

import app.cash.sqldelight.Query
import com.zalmetix.slopes.db.ActivityQueries
import com.zalmetix.slopes.db.ActivityStatsBetweenDates
import java.time.Instant

/**
 * Activity.sq's activityStatsBetweenDates over [start]..[end] (every part of the statement sees
 * the same range). The climb columns (17 to 19) are not read into the row.
 */
fun ActivityQueries.activityStatsBetweenDates(start: Instant, end: Instant): Query<ActivityStatsBetweenDates> {
    // The adapters turn stored doubles, longs and strings back into the Instant, ZoneOffset and
    // List<String> types that upsert writes.
    val a = activityAdapter
    // The statement binds the start, end pair once per slot, thirteen pairs in all. Each getX call
    // ends in !!, so a NULL in any read column throws a NullPointerException.
    return app.activity3.ActivityStatsBetweenDates(
        this, start, end, start, end, start, end, start, end, start, end, start, end, start, end,
        start, end, start, end, start, end, start, end, start, end, start, end,
    ) { c ->
        ActivityStatsBetweenDates(
            c.getLong(0)!!, c.getString(1)!!, c.getString(2)!!, c.getDouble(3)!!, c.getDouble(4)!!,
            c.getDouble(5)!!, a.startAdapter.decode(c.getDouble(6)!!),
            a.time_zone_offsetAdapter.decode(c.getLong(7)!!), a.location_idAdapter.decode(c.getString(8)!!),
            c.getDouble(9)!!, a.startAdapter.decode(c.getDouble(10)!!),
            a.time_zone_offsetAdapter.decode(c.getLong(11)!!), a.location_idAdapter.decode(c.getString(12)!!),
            c.getLong(13)!!, c.getDouble(14)!!, c.getString(15)!!, c.getDouble(16)!!,
            c.getDouble(20)!!, a.startAdapter.decode(c.getDouble(21)!!),
            a.time_zone_offsetAdapter.decode(c.getLong(22)!!), a.location_idAdapter.decode(c.getString(23)!!),
            c.getLong(24)!!,
        )
    }
}
