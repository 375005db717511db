package app.flow.suspend

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState

// Every mode applies the same reducer.
class SetStateReducer(private val block: (MavericksState, Loading<Any?>) -> MavericksState, private val mode: Int) : Function1<MavericksState, MavericksState> {

    /**
     * mode is never read, and the Loading argument is always built from null.
     */
    override fun invoke(state: MavericksState): MavericksState {
        return block(state, Loading<Any?>(null))
    }
}
