/*
 * Holds the outcome of finding a heart-rate reading for a requested instant. targetTime is always
 * present, while bpm and time may both be null, so a value can record a request that found no
 * reading. outsideTimeRange is a separate flag, stored exactly as it is given.
 */
package app.records

import java.time.Instant

class ScrubbedHeartRate(
    val bpm: Double?,
    val time: Instant?,
    val targetTime: Instant,
    val outsideTimeRange: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScrubbedHeartRate) return false

        if (bpm != other.bpm) return false
        if (time != other.time) return false
        if (targetTime != other.targetTime) return false
        if (outsideTimeRange != other.outsideTimeRange) return false

        return true
    }

    override fun hashCode(): Int {
        // A null bpm or time adds 0 to the hash.
        var result = bpm?.hashCode() ?: 0
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + targetTime.hashCode()
        result = 31 * result + outsideTimeRange.hashCode()
        return result
    }

    override fun toString(): String {
        return "ScrubbedHeartRate(bpm=$bpm, time=$time, targetTime=$targetTime, outsideTimeRange=$outsideTimeRange)"
    }

}
