/*
 * Holds a fixed set of derived activity figures: vertical, ascent, distance, top speed, peak
 * altitude, centre point, and the start and end instants. The figures are immutable once built.
 * equals and hashCode cover all nine fields in the same order, so equal stats always share a hash.
 */
package app.records

import java.time.Instant

class CalculatedStats(
    val vertical: Double,
    val ascent: Double,
    val distance: Double,
    val topSpeed: Double,
    val peakAltitude: Double,
    val centerLat: Double,
    val centerLong: Double,
    val start : Instant,
    val end: Instant
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalculatedStats) return false

        // Each double goes through compareTo rather than ==, so NaN equals NaN and 0.0 differs
        // from -0.0. This stays in step with Double.hashCode, where those same pairs hash alike
        // and apart.
        if (vertical.compareTo(other.vertical) != 0) return false
        if (ascent.compareTo(other.ascent) != 0) return false
        if (distance.compareTo(other.distance) != 0) return false
        if (topSpeed.compareTo(other.topSpeed) != 0) return false
        if (peakAltitude.compareTo(other.peakAltitude) != 0) return false
        if (centerLat.compareTo(other.centerLat) != 0) return false
        if (centerLong.compareTo(other.centerLong) != 0) return false
        if (start != other.start) return false
        if (end != other.end) return false

        return true
    }

    override fun hashCode(): Int {
        var result = vertical.hashCode()
        result = 31 * result + ascent.hashCode()
        result = 31 * result + distance.hashCode()
        result = 31 * result + topSpeed.hashCode()
        result = 31 * result + peakAltitude.hashCode()
        result = 31 * result + centerLat.hashCode()
        result = 31 * result + centerLong.hashCode()
        result = 31 * result + start.hashCode()
        result = 31 * result + end.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints the fields in constructor order, under their property names.
        return "CalculatedStats(" +
                "vertical=$vertical, " +
                "ascent=$ascent, " +
                "distance=$distance, " +
                "topSpeed=$topSpeed, " +
                "peakAltitude=$peakAltitude, " +
                "centerLat=$centerLat, " +
                "centerLong=$centerLong, " +
                "start=$start, " +
                "end=$end"+
                ")"
    }
}
