/*
 * A time amount tagged with its TimeUnit2. Cross-unit comparison and equality, and every hash, go
 * through toBaseUnits, which multiplies the amount by the unit's baseFactor.
 */
package app.units2

class Duration2(val amount: Double, val unit: TimeUnit2) : Comparable<Duration2> {
    fun toBaseUnits(): Double = unit.baseFactor * amount

    /**
     * Same-unit values compare amounts directly and skip the multiplication. Otherwise, with a
     * hypothetical factor of 60, an amount of 2 becomes 120 and is compared with the other's base
     * amount.
     */
    override fun compareTo(other: Duration2): Int {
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
        if (other !is Duration2) return false
        if (unit == other.unit) return amount == other.amount
        return toBaseUnits() == other.toBaseUnits()
    }

    /**
     * Hashes the base amount, the same quantity that cross-unit equality compares.
     */
    override fun hashCode(): Int = toBaseUnits().hashCode()

    override fun toString(): String = "$amount ${unit.name.lowercase()}"

    companion object {
        /**
         * Maps each TimeUnit2 constant to a zero amount in that unit.
         */
        val BY_UNIT = TimeUnit2.values().associateWith { Duration2(0.0, it) }
        val FACTORY = TimeCompanion()
    }
}
