/*
 * Extension properties that find the overall time span of a list of activities or recording
 * models, either as raw recording bounds or widened to whole local days in each item's own offset.
 * All of them use non-null minBy and maxBy, so an empty list throws.
 */
package com.zalmetix.slopes.photos

import com.zalmetix.slopes.data.RecordingCellModel
import com.zalmetix.slopes.db.Activity
import java.time.Instant
import java.time.LocalDateTime
import java.time.LocalTime

val List<Activity>.activitiesRecordingStartEnd: Pair<Instant, Instant>
    get() = this.minBy { it.record_start }.record_start to
            this.maxBy { it.record_end }.record_end

val List<RecordingCellModel>.recordingsStartEnd: Pair<Instant, Instant>
    get() = this.minBy { it.recordStart }.recordStart to
            this.maxBy { it.recordEnd }.recordEnd

/**
 * The earliest local midnight and the latest end-of-day instant are chosen separately, so the two
 * bounds may come from different activities. Example: an activity starting at 23:30 on day D at
 * offset +01:00 gives D 00:00+01:00, which is D-1 23:00Z.
 */
val List<Activity>.activitiesDayStartEnd: Pair<Instant, Instant>
    get() = this.minBy { activity ->
        LocalDateTime.of(activity.start.atOffset(activity.time_zone_offset).toLocalDate(), LocalTime.MIN)
            .toInstant(activity.time_zone_offset)
    }.let {
        // Recomputes the key for the chosen element, because minBy returns the element, not the
        // key it compared.
        LocalDateTime.of(it.start.atOffset(it.time_zone_offset).toLocalDate(), LocalTime.MIN)
            .toInstant(it.time_zone_offset)
    } to
            this.maxBy { activity ->
                LocalDateTime.of(activity.end.atOffset(activity.time_zone_offset).toLocalDate(), LocalTime.MAX)
                    .toInstant(activity.time_zone_offset)
            }.let {
                LocalDateTime.of(it.end.atOffset(it.time_zone_offset).toLocalDate(), LocalTime.MAX)
                    .toInstant(it.time_zone_offset)
            }

/**
 * Same computation as activitiesDayStartEnd, using start, end and zoneOffset.
 */
val List<RecordingCellModel>.recordingsDayStartEnd: Pair<Instant, Instant>
    get() = this.minBy { cellModel ->
        LocalDateTime.of(cellModel.start.atOffset(cellModel.zoneOffset).toLocalDate(), LocalTime.MIN)
            .toInstant(cellModel.zoneOffset)
    }.let {
        LocalDateTime.of(it.start.atOffset(it.zoneOffset).toLocalDate(), LocalTime.MIN)
            .toInstant(it.zoneOffset)
    } to
            this.maxBy { cellModel ->
                LocalDateTime.of(cellModel.end.atOffset(cellModel.zoneOffset).toLocalDate(), LocalTime.MAX)
                    .toInstant(cellModel.zoneOffset)
            }.let {
                LocalDateTime.of(it.end.atOffset(it.zoneOffset).toLocalDate(), LocalTime.MAX)
                    .toInstant(it.zoneOffset)
            }
