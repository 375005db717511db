package ranges

/**
 * A range of values of type `Char`.
 */
public class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive), ClosedRange<Char> {
    override val start: Char get() = this.first
    override val endInclusive: Char get() = this.last

    /**
     * Any two empty ranges are equal whatever their bounds, so hashCode returns -1 for every empty
     * range to match equals.
     */
    override fun equals(other: Any?): Boolean =
        other is CharRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first.code + last.code)


    override fun toString(): String = "$first..$last"

    companion object {
        init {
            // An empty range is built once at class initialization and not kept.
            CharRange('\u0001', '\u0000')
        }
    }
}
