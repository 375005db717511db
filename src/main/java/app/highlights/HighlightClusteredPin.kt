/*
 * Holds a clustered map pin's id, PointF position and two integer counts. Its equals, hashCode and
 * toString are written out over all four fields, as a data class would generate them.
 */
package app.highlights

import android.graphics.PointF

internal class HighlightClusteredPin(
    val id: String,
    val position: PointF,
    val resortCount: Int,
    val totalVisitCount: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HighlightClusteredPin) return false
        if (id != other.id) return false
        if (position != other.position) return false
        if (resortCount != other.resortCount) return false
        if (totalVisitCount != other.totalVisitCount) return false

        return true
    }

    override fun hashCode(): Int {
        // This is the usual 31-multiplier fold. With an id hash of h it gives ((31h +
        // positionHash)*31 + resortCount)*31 + totalVisitCount, and overflow wraps silently.
        var result = id.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + resortCount
        result = 31 * result + totalVisitCount
        return result
    }

    override fun toString(): String {
        return "HighlightClusteredPin(id=$id, position=$position, resortCount=$resortCount, totalVisitCount=$totalVisitCount)"
    }
}
