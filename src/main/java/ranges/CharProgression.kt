package ranges

/** A progression of Chars from first to last in steps of one, the base of CharRange. */
open class CharProgression(start: Char, endInclusive: Char) : Iterable<Char> {
    val first: Char = start
    val last: Char = endInclusive

    override fun iterator(): Iterator<Char> = CharProgressionIterator(first, last, 1)
}
