/*
 * Lets one Kotlin function object serve as an RxJava Consumer or Function: target is cast to a
 * one-argument function and called with each value. If target is not such a function, the cast
 * throws ClassCastException on the first call.
 */
package account.state

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// Shared listener that forwards each callback to target; mode selects the behaviour.
@Suppress("UNCHECKED_CAST")
class ListenerAdapter(val target: Any, val mode: Int) : Consumer<Any?>,
    Function<Any, Any?> {
    /**
     * Every listed mode and the else branch make the same call, so mode does not change what
     * accept does, and target's return value is dropped.
     */
    override fun accept(p0: Any?) {
        when (mode) {
            0 -> (target as (Any?) -> Any?).invoke(p0)
            1 -> (target as (Any?) -> Any?).invoke(p0)
            2 -> (target as (Any?) -> Any?).invoke(p0)
            3 -> (target as (Any?) -> Any?).invoke(p0)
            4 -> (target as (Any?) -> Any?).invoke(p0)
            5 -> (target as (Any?) -> Any?).invoke(p0)
            6 -> (target as (Any?) -> Any?).invoke(p0)
            18 -> (target as (Any?) -> Any?).invoke(p0)
            19 -> (target as (Any?) -> Any?).invoke(p0)
            22 -> (target as (Any?) -> Any?).invoke(p0)
            23 -> (target as (Any?) -> Any?).invoke(p0)
            24 -> (target as (Any?) -> Any?).invoke(p0)
            25 -> (target as (Any?) -> Any?).invoke(p0)
            27 -> (target as (Any?) -> Any?).invoke(p0)
            28 -> (target as (Any?) -> Any?).invoke(p0)
            else -> (target as (Any?) -> Any?).invoke(p0)
        }
    }

    /**
     * Mode 20 returns whatever target returns. Any other mode calls target, drops its result and
     * returns true.
     */
    override fun apply(p0: Any): Any? {
        return when (mode) {
            20 -> (target as (Any?) -> Any?).invoke(p0)
            else -> {
                (target as (Any?) -> Any?).invoke(p0)
                true
            }
        }
    }
}
