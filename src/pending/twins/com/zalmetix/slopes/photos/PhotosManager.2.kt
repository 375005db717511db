/*
 * Extension properties that reduce a list of activities or recording cells to one start/end pair
 * of instants, either the raw recording span or that span widened to whole local days. Each takes
 * minOf over starts and maxOf over ends, so an empty list throws NoSuchElementException.
 */
package com.zalmetix.slopes.photos

import com.zalmetix.slopes.data.RecordingCellModel
import com.zalmetix.slopes.db.Activity
import java.time.Instant
import java.time.LocalDateTime
import java.time.LocalTime

val List<Activity>.activitiesRecordingStartEnd: Pair<Instant, Instant>
    get() {
        // The earliest start and the latest end may come from different activities.
        val start = this.minOf { it.record_start }
        val end = this.maxOf { it.record_end }
        return Pair(start, end)
    }

val List<RecordingCellModel>.recordingsStartEnd: Pair<Instant, Instant>
    get() {
        val start = this.minOf { it.recordStart }
        val end = this.maxOf { it.recordEnd }
        return Pair(start, end)
    }

// From the start of the earliest local day to the end of the latest local day, each in its own offset
val List<Activity>.activitiesDayStartEnd: Pair<Instant, Instant>
    get() {
        // An activity starting at 23:30 UTC with offset +02:00 falls on the next local day, so its
        // start becomes 00:00 of that day at +02:00, which is 22:00 UTC.
        val start = this.minOf {
            LocalDateTime.of(
                it.start.atOffset(it.time_zone_offset).toLocalDate(),
                LocalTime.MIN
            ).toInstant(it.time_zone_offset)
        }

        // LocalTime.MAX is 23:59:59.999999999, so the end is the last nanosecond of the local day,
        // not the following midnight.
        val end = this.maxOf {
            LocalDateTime.of(
                it.end.atOffset(it.time_zone_offset).toLocalDate(),
                LocalTime.MAX
            ).toInstant(it.time_zone_offset)
        }

        return Pair(start, end)
    }

/**
 * Widens to whole local days like activitiesDayStartEnd, but reads start, end and zoneOffset
 * rather than recordStart and recordEnd.
 */
val List<RecordingCellModel>.recordingsDayStartEnd: Pair<Instant, Instant>
    get() {
        val start = this.minOf {
            LocalDateTime.of(
                it.start.atOffset(it.zoneOffset).toLocalDate(),
                LocalTime.MIN
            ).toInstant(it.zoneOffset)
        }

        val end = this.maxOf {
            LocalDateTime.of(
                it.end.atOffset(it.zoneOffset).toLocalDate(),
                LocalTime.MAX
            ).toInstant(it.zoneOffset)
        }

        return Pair(start, end)
    }
