/*
 * Ties a country to a visit count and to per-resort counts, with equality over all three.
 */
package app.records

class CountryVisits(val country: Country, val count: Int, val resortVisitCounts: ArrayList<ResortVisitCounts>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountryVisits) return false

        if (country != other.country) return false
        if (count != other.count) return false
        // ArrayList equality compares elements in order, so the same resorts in another order are
        // unequal. count is compared on its own, apart from the list.
        if (resortVisitCounts != other.resortVisitCounts) return false

        return true
    }

    override fun hashCode(): Int {
        var result = country.hashCode()
        result = 31 * result + count
        result = 31 * result + resortVisitCounts.hashCode()
        return result
    }

    override fun toString(): String {
        return "CountryVisits(country=$country, count=$count, resortVisitCounts=$resortVisitCounts)"
    }


}
