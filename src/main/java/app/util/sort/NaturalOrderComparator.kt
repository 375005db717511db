/*
 * Compares two values through their own compareTo: forward for ordering 0, reversed for any other
 * ordering. The companion holds one shared instance for each direction.
 */
package app.util.sort

class NaturalOrderComparator(val ordering: Int) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int {
        // An argument that does not implement Comparable throws ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        val comp1 = a as Comparable<Any>

        @Suppress("UNCHECKED_CAST")
        val comp2 = b as Comparable<Any>
        return when (this.ordering) {
            ORDERING_FORWARD -> comp1.compareTo(comp2)
            else -> comp2.compareTo(comp1)
        }
    }

    /**
     * Returns the shared opposite instance instead of wrapping this one, so reversing REVERSED
     * gives back NATURAL.
     */
    override fun reversed(): Comparator<Any> {
        return when (this.ordering) {
            ORDERING_FORWARD -> REVERSED
            else -> NATURAL
        }
    }

    companion object {
        private const val ORDERING_FORWARD = 0
        val NATURAL = NaturalOrderComparator(0)
        val REVERSED = NaturalOrderComparator(1)
    }
}
