/*
 * Adapts a two-argument reducer into a one-argument function over MavericksState. The stored value
 * is wrapped in ValueResult when kind is 0 or 1, and passed as is for any other kind.
 */
package app.bridge2

import kotlin.jvm.internal.Lambda
import com.airbnb.mvrx.MavericksState

internal class StateReducer(private val reducer: (Any?, Any?) -> Any?, private val value: Any?, private val kind: Int) : Lambda<Any?>(1),
    (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val reducerState = p1 as MavericksState
                // The reducer must return a MavericksState, or the cast throws.
                return reducer.invoke(reducerState, ValueResult(value)) as MavericksState
            }
            1 -> {
                val reducerState = p1 as MavericksState
                return reducer.invoke(reducerState, ValueResult(value)) as MavericksState
            }
            else -> {
                val reducerState = p1 as MavericksState
                // Unlike kinds 0 and 1, the value reaches the reducer unwrapped.
                return reducer.invoke(reducerState, value) as MavericksState
            }
        }
    }
}
