package app.util

/**
 * Binary search over the first `size` elements of a sorted array. Returns the index of the
 * value, or the bitwise inverse of its insertion point when it is absent.
 */
object ArraySearch {
    val EMPTY_INTS = IntArray(0)
    val EMPTY_LONGS = LongArray(0)
    val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

    fun binarySearchInts(size: Int, value: Int, list: IntArray): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            // ushr binds looser than +, so this is (lo + hi) ushr 1; the unsigned shift keeps mid
            // non-negative even if lo + hi overflows Int.
            val mid = lo + hi ushr 1
            val midVal = list[mid]
            if (midVal < value) {
                lo = mid + 1
            } else if (midVal <= value) {
                return mid
            } else {
                hi = mid - 1
            }
        }
        // Always negative for a miss: insertion point 0 gives -1, insertion point 3 gives -4.
        return lo.inv()
    }

    fun binarySearchLongs(list: LongArray, size: Int, value: Long): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = lo + hi ushr 1
            val midVal = list[mid]
            if (midVal < value) {
                lo = mid + 1
            } else if (midVal <= value) {
                return mid
            } else {
                hi = mid - 1
            }
        }
        return lo.inv()
    }
}
