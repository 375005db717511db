package app.dispatch

import java.util.Comparator

/** Comparator whose ordering rule is selected by [kind]. */
class KeyComparator(val target: Any?, val kind: Int) : Comparator<Any?> {
    /**
     * Most kinds pass both arguments to a two-argument function and narrow the returned Number to
     * Int, so a Long result beyond the Int range wraps around.
     */
    override fun compare(t1: Any?, t2: Any?): Int {
        var i = 0
        when (kind) {
            3 -> {
                val comparator3 = target as (Any?, Any?) -> Any?
                return (comparator3.invoke(t1, t2) as Number).toInt()
            }

            4 -> {
                val gpsTrailGroomingManager = target as (Any?, Any?) -> Any?
                return (gpsTrailGroomingManager.invoke(t1, t2) as Number).toInt()
            }

            5 -> {
                val comparator2 = target as (Any?, Any?) -> Any?
                return (comparator2.invoke(t1, t2) as Number).toInt()
            }

            6 -> {
                val comparator = target as (Any?, Any?) -> Any?
                return (comparator.invoke(t1, t2) as Number).toInt()
            }

            20 -> {
                val fieldLayout2 = target as (Any?, Any?) -> Any?
                return (fieldLayout2.invoke(t1, t2) as Number).toInt()
            }
        }
        // The other kinds wait in KeyComparator.2.kt.
        throw IllegalArgumentException("KeyComparator kind $kind is not in the build")
    }
}
