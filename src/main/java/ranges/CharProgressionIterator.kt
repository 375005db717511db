/*
 * Yields chars from first to last by step, using int char codes. Iteration stops only when the
 * current code equals last, so last must be reachable from first in whole steps.
 */
package ranges

class CharProgressionIterator(
    first: Char,
    last: Char,
    val step: Int
) : Iterator<Char> {
    val last: Int = last.code
    var hasNext: Boolean = if (step > 0) first <= last else first >= last
    var next = if (hasNext) first.code else this.last

    override fun hasNext(): Boolean = hasNext

    override fun next(): Char {
        val value = next
        if (value == last) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
