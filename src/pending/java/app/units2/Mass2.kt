/*
 * A mass amount tagged with its MassUnit. Cross-unit comparison and equality, and every hash, use
 * toBaseUnits, the amount times the unit's baseFactor.
 */
package app.units2

class Mass2(val amount: Double, val unit: MassUnit) : Comparable<Mass2> {
    fun toBaseUnits(): Double = unit.baseFactor * amount

    /**
     * Matching units compare raw amounts. Otherwise, with a hypothetical factor of 1000, an amount
     * of 0.5 becomes 500 before comparing.
     */
    override fun compareTo(other: Mass2): Int {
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
        if (other !is Mass2) return false
        if (unit == other.unit) return amount == other.amount
        return toBaseUnits() == other.toBaseUnits()
    }

    /**
     * Hashes the base amount, the quantity compared by cross-unit equality.
     */
    override fun hashCode(): Int = toBaseUnits().hashCode()

    override fun toString(): String = "$amount ${unit.symbol}"

    companion object {
        /**
         * One zero-mass instance per MassUnit, keyed by unit.
         */
        val BY_UNIT = MassUnit.values().associateWith { Mass2(0.0, it) }
        val FACTORY = MassCompanion()
    }
}
