package app.resorts

import com.zalmetix.slopes.ui.resorts.ResortFragment

/**
 * Adapts one of three callbacks owned by [fragment] to a two-argument function, chosen once by
 * [kind]. The arguments are untyped, so each branch casts them and fails fast on null or the wrong
 * type.
 */
class ResortFragmentHandler(
    val fragment: ResortFragment,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Dispatches on [kind]. No file builds one: the zoom forward (0), the map and banner sync
     * (1) and the epoxy build have no body here, so a call throws.
     */
    override fun invoke(o1: Any?, o2: Any?): Any? {
        when (kind) {
            else -> throw IllegalArgumentException("ResortFragmentHandler has no kind $kind")
        }
    }
}
