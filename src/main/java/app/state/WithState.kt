package app.state

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel

/** Runs [block] with [viewModel]'s current state and gives its result (Mavericks' withState). */
fun <S : MavericksState, R> withState(viewModel: MavericksViewModel<S>, block: (S) -> R): R =
    com.airbnb.mvrx.withState(viewModel, block)
