/*
 * Pairs a location id with its visit count as a value with the same field-wise equality as
 * TopLocationStats, yet instances of the two types never compare equal to each other.
 */
package app.activity3

class TopLocationStatsBetweenDates(
    val locationId: String,
    val visits: Long,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopLocationStatsBetweenDates) return false
        if (locationId != other.locationId) return false
        if (visits != other.visits) return false
        return true
    }

    override fun hashCode(): Int {
        var result = locationId.hashCode()
        result = 31 * result + visits.hashCode()
        return result
    }

    override fun toString(): String = "TopLocationStatsBetweenDates(locationId=$locationId, visits=$visits)"
}
