package app.activity

/** Orders by the value [key] gives each element: [kind] 1 largest first, any other kind smallest first. */
@Suppress("UNCHECKED_CAST")
class ComparatorWrapper(val kind: Int, val key: (Any?) -> Any?) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val order = compareValues(key(a) as Comparable<Any>?, key(b) as Comparable<Any>?)
        return if (kind == 1) -order else order
    }
}
