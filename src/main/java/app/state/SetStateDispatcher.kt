package app.state

import app.edit.EditActivityState
import app.trip.CraftTripState
import com.airbnb.mvrx.Success

/**
 * A typed text put into a screen's state, selected by [kind]: 15 the edited activity's notes (null
 * stays null), 28 the crafted trip's name.
 */
class SetStateDispatcher(private val value: String?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? = when (kind) {
        15 -> (state as EditActivityState).let { s ->
            s.edit()?.let { s.copy(edit = Success(it.copy(notes = value))) } ?: s
        }
        28 -> (state as CraftTripState).copy(name = value ?: "")
        else -> throw IllegalArgumentException("SetStateDispatcher kind $kind")
    }
}
