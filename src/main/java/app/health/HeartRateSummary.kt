/*
 * Holds a heart-rate summary: peak rate and its time, a breakdown list and the recording duration,
 * each possibly null.
 */
package app.health

import java.time.Instant

data class HeartRateSummary(
    val peakBpm: Double?,
    val peakTime: Instant?,
    val timeBreakdowns: List<*>?,
    val recordingDuration: Double?
) {
    override fun toString(): String {
        return "HeartRateSummary(peakBpm=$peakBpm, peakTime=$peakTime, timeBreakdowns=$timeBreakdowns, recordingDuration=$recordingDuration)"
    }
}
