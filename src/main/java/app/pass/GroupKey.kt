/*
 * Key for grouping activities by calendar date and location name: equals and hashCode both use the
 * two fields, so equal keys always share a hash.
 */
package app.pass

import java.time.LocalDate

class GroupKey(
    val date: LocalDate,
    val locationName: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupKey) return false

        if (date != other.date) return false
        if (locationName != other.locationName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = date.hashCode()
        // Same 31-multiplier combination as a data class would produce.
        result = 31 * result + locationName.hashCode()
        return result
    }

    override fun toString(): String = "GroupKey(day=$date, locationName=$locationName)"
}
