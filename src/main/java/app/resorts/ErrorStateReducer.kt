package app.resorts

import com.airbnb.mvrx.Fail
import app.edit.EditActivityState

/**
 * Captures an error and stores it in a new state; [kind] selects the state type.
 */
class ErrorStateReducer(
    private val error: Throwable,
    private val kind: Int
) : (Any?) -> Any? {
    /**
     * Any kind other than 0 takes the same path as 1, so an unknown kind treats the state as an
     * EditActivityState.
     */
    override fun invoke(state: Any?): Any? = when (kind) {
        0 -> (state as ResortState).copy(loadError = error)
        1 -> (state as EditActivityState).copy(saved = Fail<Boolean>(error))
        else -> (state as EditActivityState).copy(saved = Fail<Boolean>(error))
    }
}
