/*
 * A weight amount tagged with its WeightUnit. Cross-unit comparison and equality, and every hash,
 * go through toBaseUnits, the amount times the unit's baseFactor.
 */
package app.units2

class Weight(val amount: Double, val unit: WeightUnit) : Comparable<Weight> {
    fun toBaseUnits(): Double = unit.baseFactor * amount

    /**
     * Equal units compare amounts directly. Otherwise both sides are scaled; with a hypothetical
     * factor of 16, an amount of 2 becomes 32 before comparison.
     */
    override fun compareTo(other: Weight): Int {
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
        if (other !is Weight) return false
        if (unit == other.unit) return amount == other.amount
        return toBaseUnits() == other.toBaseUnits()
    }

    /**
     * Hashes the base amount, the value that cross-unit equality compares.
     */
    override fun hashCode(): Int = toBaseUnits().hashCode()

    override fun toString(): String = "$amount ${unit.symbol}"

    companion object {
        /**
         * Maps each WeightUnit to a zero weight in that unit.
         */
        val BY_UNIT = WeightUnit.values().associateWith { Weight(0.0, it) }
        val FACTORY = WeightCompanion()
    }
}
