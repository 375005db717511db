/*
 * Packages a ResortFragment and an index as a two-argument function value, usable wherever such a
 * lambda is expected.
 */
package app.resort

import com.zalmetix.slopes.ui.resorts.ResortFragment

class ResortFragmentHandler(
    val fragment: ResortFragment,
    val index: Int,
) : (Any?, Any?) -> Any? {
    /**
     * No file builds one: every index throws.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (index) {
        else -> throw IllegalArgumentException("ResortFragmentHandler has no index $index")
    }
}
