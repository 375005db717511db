package app.select

import app.model.ResortVisits

/** Compares two resort visit counts for the share sheet; [kind] 9: most visited first. */
class KeySelector(private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(a: Any?, b: Any?): Any? = (b as ResortVisits).count.compareTo((a as ResortVisits).count)
}
