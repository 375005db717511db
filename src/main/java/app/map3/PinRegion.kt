/*
 * Identifies a region by an optional country and an optional state or province. Equality and
 * hashing use both fields, with null matching only null.
 */
package app.map3

data class PinRegion(val country: String?, val stateOrProvince: String?) {
    override fun toString(): String = "PinRegion(country=$country, stateOrProvince=$stateOrProvince)"

    override fun hashCode(): Int {
        // A null field hashes as 0 before the 31-multiplier combine.
        var result = country?.hashCode() ?: 0
        result = 31 * result + (stateOrProvince?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PinRegion) return false

        if (country != other.country) return false
        if (stateOrProvince != other.stateOrProvince) return false

        return true
    }
}
