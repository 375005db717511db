package viewstate

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel

/** Runs [block] with the current state of [viewModel] (com.airbnb.mvrx.withState). */
fun <A : MavericksViewModel<B>, B : MavericksState, C> withState(viewModel: A, block: (B) -> C): C =
    com.airbnb.mvrx.withState(viewModel, block)
