/*
 * A single-unit pressure in millimetres of mercury, ordered and compared by that number; 760.0
 * prints as "760.0 mmHg".
 */
package app.units2

class Pressure(val mmHg: Double) : Comparable<Pressure> {
    override fun compareTo(other: Pressure): Int {
        return mmHg.compareTo(other.mmHg)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Pressure) return false
        return mmHg == other.mmHg
    }

    override fun hashCode(): Int = mmHg.hashCode()

    override fun toString(): String = "$mmHg mmHg"

    companion object {
        val FACTORY = PressureCompanion()
    }
}
