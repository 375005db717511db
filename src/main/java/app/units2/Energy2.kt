/*
 * An energy amount tagged with its EnergyUnit. Cross-unit comparison and equality, and every hash,
 * use toBaseUnits, and toKiloCalories converts through the same base.
 */
package app.units2

class Energy2(val amount: Double, val unit: EnergyUnit) : Comparable<Energy2> {
    fun toBaseUnits(): Double = unit.baseFactor * amount

    override fun compareTo(other: Energy2): Int {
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
        if (other !is Energy2) return false
        if (unit == other.unit) return amount == other.amount
        return toBaseUnits() == other.toBaseUnits()
    }

    /**
     * Values already in kilocalories return their amount untouched. Others go to base units and
     * are divided by the kilocalorie factor; with a hypothetical factor of 1000, 5000 base units
     * give 5.0.
     */
    fun toKiloCalories(): Double = if (unit == EnergyUnit.KILOCALORIES) this.amount else (toBaseUnits() / EnergyUnit.KILOCALORIES.baseFactor)

    /**
     * Hashes the base amount, which cross-unit equality also compares.
     */
    override fun hashCode(): Int = toBaseUnits().hashCode()

    override fun toString(): String = "$amount ${unit.symbol}"

    companion object {
        /**
         * One zero-amount instance per EnergyUnit, keyed by unit.
         */
        val BY_UNIT = EnergyUnit.values().associateWith { Energy2(0.0, it) }
        val FACTORY = EnergyCompanion()
    }
}
