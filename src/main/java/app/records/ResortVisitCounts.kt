/*
 * Counts the visits to one resort id. Equality and hash take the id and the count together.
 */
package app.records

class ResortVisitCounts(
    val resortId: String,
    val visits: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResortVisitCounts) return false

        if (resortId != other.resortId) return false
        // The same resort with a different count is unequal, so a set can hold both entries.
        if (visits != other.visits) return false

        return true
    }

    override fun hashCode(): Int {
        var result = resortId.hashCode()
        result = 31 * result + visits
        return result
    }

    override fun toString(): String {
        return "ResortVisitCounts(resortId=$resortId, visits=$visits)"
    }

}
