package com.zalmetix.slopes.data

import com.zalmetix.slopes.db.ActivityStatsBetweenDates
import com.zalmetix.slopes.db.Trip
import java.time.Instant

/** Whether the trip is under way: it has started and has not ended yet. */
val Trip.inProgress: Boolean
    get() {
        val now = Instant.now()
        return !start.isAfter(now) && !end.isBefore(now)
    }

/**
 * The days the stats cover: the comma-separated entries of distinctDays, so "a,b,c" gives 3 (an
 * empty string gives 0).
 */
val ActivityStatsBetweenDates.dayCount: Long
    get() = if (distinctDays.isEmpty()) 0L else distinctDays.split(",").size.toLong()
