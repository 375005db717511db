/*
 * Holds one heart-rate reading: a bpm value taken at an instant.
 */
package app.records

import java.time.Instant

class HeartRateDatum(val bpm: Double, val time: Instant) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeartRateDatum) return false

        if (time != other.time) return false
        // compareTo makes NaN readings equal and keeps 0.0 apart from -0.0, matching bpm.hashCode.
        if (bpm.compareTo(other.bpm) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = time.hashCode()
        result = 31 * result + bpm.hashCode()
        return result
    }

    override fun toString(): String {
        return "HeartRateDatum(time=$time, bpm=$bpm)"
    }


}
