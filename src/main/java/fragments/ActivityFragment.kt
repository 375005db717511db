package fragments

import io.reactivex.rxjava3.functions.Consumer

/**
 * Hands each value of a subscription to [target], a one-argument function; [kind] tells which
 * caller built it (20 and 21: the beacon status layout's sending and session actions).
 */
class ActivityFragment(val target: Any?, val kind: Int) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        (target as (Any?) -> Unit).invoke(value)
    }
}
