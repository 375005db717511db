/*
 * Pairs a location id with its visit count as a value; two instances are equal, and hash alike,
 * exactly when both the id and the count match.
 */
package app.activity3

class TopLocationStats(
    val locationId: String,
    val visits: Long,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopLocationStats) return false
        if (locationId != other.locationId) return false
        if (visits != other.visits) return false
        return true
    }

    override fun hashCode(): Int {
        var result = locationId.hashCode()
        result = 31 * result + visits.hashCode()
        return result
    }

    override fun toString(): String = "TopLocationStats(locationId=$locationId, visits=$visits)"
}
