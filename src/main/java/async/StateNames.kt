package async

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel

/** Runs [block] with the current state of [viewModel] (com.airbnb.mvrx.withState). */
fun <A : MavericksViewModel<B>, B : MavericksState, C> withState(viewModel: A, block: (B) -> C): C =
    com.airbnb.mvrx.withState(viewModel, block)

/** Hands the current state of [viewModel] to [callback] once (a click acts on the state it sees). */
fun <S : MavericksState> observe(viewModel: MavericksViewModel<S>, callback: (S) -> Any?) {
    com.airbnb.mvrx.withState(viewModel) { callback(it) }
}
