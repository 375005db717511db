/*
 * Holds a closed range of LocalDate values. Any two empty ranges are equal and share the hash -1,
 * while non-empty ranges are equal only when both endpoints match.
 */
package ranges

import java.time.LocalDate

class LocalDateRange(
    override val start: LocalDate,
    override val endInclusive: LocalDate,
) : ClosedRange<LocalDate> {


    override fun equals(other: Any?): Boolean =
        other is LocalDateRange &&
                ((isEmpty() && other.isEmpty()) ||
                        (start == other.start && endInclusive == other.endInclusive))

    override fun hashCode(): Int =
        if (isEmpty()) -1 else (start.hashCode() * 31 + endInclusive.hashCode())

    override fun toString(): String = "$start..$endInclusive"

}
