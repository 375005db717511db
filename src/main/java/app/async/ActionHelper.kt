package app.async

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading

/** Reducer helpers of the view-model states. */
object ActionHelper {
    /**
     * A new request state that keeps the value loaded before: while [value] loads again, or when
     * it failed, it carries [previous]'s value, so the screen keeps showing it; a success replaces it.
     */
    @JvmStatic
    fun <T> mergeWithPrevious(value: Async<T>, previous: Async<T>): Async<T> {
        val kept = previous() ?: return value
        return when (value) {
            is Loading -> Loading(kept)
            is Fail -> Fail(value.error, kept)
            else -> value
        }
    }
}
