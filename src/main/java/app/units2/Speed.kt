/*
 * A speed amount tagged with its SpeedUnit. Cross-unit comparison and equality, and every hash, go
 * through toBaseUnits, the amount times the unit's baseFactor.
 */
package app.units2

class Speed(val amount: Double, val unit: SpeedUnit) : Comparable<Speed> {
    fun toBaseUnits(): Double = unit.baseFactor * amount

    /**
     * Same-unit speeds compare amounts directly. With mixed units both are scaled: with
     * hypothetical factors 1 and 3.6, amounts 10 and 3 compare as 10 against 10.8.
     */
    override fun compareTo(other: Speed): Int {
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
        if (other !is Speed) return false
        if (unit == other.unit) return amount == other.amount
        return toBaseUnits() == other.toBaseUnits()
    }

    /**
     * Hashes the base amount, the quantity cross-unit equality compares.
     */
    override fun hashCode(): Int = toBaseUnits().hashCode()

    override fun toString(): String = "$amount ${unit.symbol}"

    companion object {
        /**
         * A zero speed for each SpeedUnit, keyed by unit.
         */
        val BY_UNIT = SpeedUnit.values().associateWith { Speed(0.0, it) }
        val FACTORY = SpeedCompanion()
    }
}
