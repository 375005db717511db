/*
 * A distance amount tagged with its DistanceUnit. Cross-unit comparison and equality, and every
 * hash, go through toBaseUnits, the amount times the unit's baseFactor.
 */
package app.units2

class Distance(val amount: Double, val unit: DistanceUnit) : Comparable<Distance> {
    fun toBaseUnits(): Double = unit.baseFactor * amount

    /**
     * Same-unit distances compare amounts directly. Otherwise, with a hypothetical factor of 1000,
     * an amount of 3 becomes 3000 and is compared in base units.
     */
    override fun compareTo(other: Distance): Int {
        return if (unit == other.unit) {
            amount.compareTo(other.amount)
        } else {
            val thisBase = toBaseUnits()
            val otherBase = other.toBaseUnits()
            thisBase.compareTo(otherBase)
        }
    }

    // Values in different units are equal when they convert to the same base amount
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Distance) return false
        if (unit == other.unit) return amount == other.amount
        return toBaseUnits() == other.toBaseUnits()
    }

    /**
     * Hashes the base amount, the same value cross-unit equality checks.
     */
    override fun hashCode(): Int = toBaseUnits().hashCode()

    override fun toString(): String = "$amount ${unit.symbol}"

    companion object {
        /**
         * Maps each DistanceUnit to a zero distance in that unit.
         */
        val BY_UNIT = DistanceUnit.values().associateWith { Distance(0.0, it) }
    }
}
