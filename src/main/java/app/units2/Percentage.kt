/*
 * A plain percentage number, ordered, compared and hashed by its value alone. There is no range
 * check, so 150 or -5 are kept as given.
 */
package app.units2

class Percentage(val percent: Double) : Comparable<Percentage> {
    override fun compareTo(other: Percentage): Int {
        return percent.compareTo(other.percent)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Percentage) return false
        return percent == other.percent
    }

    override fun hashCode(): Int = percent.hashCode()

    override fun toString(): String = "$percent%"
}
