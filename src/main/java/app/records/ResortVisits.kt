/*
 * Counts the visits to one resort and carries its display name. All three fields take part in
 * equality and hash.
 */
package app.records

class ResortVisits(val resortId: String, val count: Int, val resortName: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResortVisits) return false

        if (resortId != other.resortId) return false
        if (count != other.count) return false
        // The name is compared exactly, so the same id and count under a different name are
        // unequal.
        if (resortName != other.resortName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = resortId.hashCode()
        result = 31 * result + count
        result = 31 * result + resortName.hashCode()
        return result
    }

    override fun toString(): String {
        return "ResortVisits(resortId=$resortId, count=$count, resortName=$resortName)"
    }


}
