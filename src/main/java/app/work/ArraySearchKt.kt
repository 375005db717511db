/*
 * Shared empty arrays, plus two binary searches over the first n elements of an ascending int or
 * long array.
 */
package app.work

@JvmField
val EMPTY_INT_ARRAY = IntArray(0)

@JvmField
val EMPTY_LONG_ARRAY = LongArray(0)

@JvmField
val EMPTY_ARRAY = arrayOfNulls<Any>(0)

fun binarySearchInts(n: Int, t: Int, array: IntArray): Int {
    var lo = 0
    var hi = n - 1
    while (lo <= hi) {
        val mid = (lo + hi) ushr 1
        val mv = array[mid]
        if (mv < t) lo = mid + 1 else if (mv > t) hi = mid - 1 else return mid
    }
    // A miss returns minus the insertion point minus one: searching 5 in [1, 3, 7] ends with lo =
    // 2, giving -3.
    return lo.inv()
}

fun binarySearchLongs(array: LongArray, n: Int, t: Long): Int {
    var lo = 0
    var hi = n - 1
    while (lo <= hi) {
        val mid = (lo + hi) ushr 1
        val mv = array[mid]
        if (mv < t) lo = mid + 1 else if (mv > t) hi = mid - 1 else return mid
    }
    return lo.inv()
}
