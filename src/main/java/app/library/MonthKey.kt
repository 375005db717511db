/*
 * Wraps a YearMonth as a JoinMode value whose equality, hash and text come from that month alone.
 */
package app.library

import java.time.YearMonth

/** Key for a month. */
class MonthKey(
    val month: YearMonth,
) : JoinMode {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MonthKey) return false
        val p = other
        // Two keys holding equal months are equal even when they are distinct objects.
        if (month != p.month) return false
        return true
    }

    override fun hashCode(): Int = month.hashCode()

    override fun toString(): String = "Month(month=$month)"
}
