/*
 * A volume amount tagged with its VolumeUnit. Cross-unit ordering and equality, and every hash,
 * use toBaseUnits, the amount times the unit's baseFactor.
 */
package app.units2

class Volume(val amount: Double, val unit: VolumeUnit) : Comparable<Volume> {
    fun toBaseUnits(): Double = unit.baseFactor * amount

    /**
     * Equal units compare raw amounts. Otherwise, with a hypothetical factor of 1000, an amount of
     * 2 becomes 2000 before comparison.
     */
    override fun compareTo(other: Volume): Int {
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
        if (other !is Volume) return false
        if (unit == other.unit) return amount == other.amount
        return toBaseUnits() == other.toBaseUnits()
    }

    /**
     * Hashes the base amount, matching what cross-unit equality compares.
     */
    override fun hashCode(): Int = toBaseUnits().hashCode()

    /**
     * Prints the unit's enum name in lower case rather than a symbol.
     */
    override fun toString(): String = "$amount ${unit.name.lowercase()}"

    companion object {
        val BY_UNIT = VolumeUnit.values().associateWith { Volume(0.0, it) }
        val FACTORY = MeasureFactory()
    }
}
