/*
 * Mavericks view model that, once at creation, picks the viewer's stat and the chosen friend's
 * stat out of the initial state and stores them.
 */
package app.ixdaria

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext

class IxdaRiaViewModel(
    initialState: IxdaRiaState,
) : MavericksViewModel<IxdaRiaState>(
    initialState
) {

    init {
        var you: IxdaRiaStat? = null
        var friend: IxdaRiaStat? = null
        // Map iteration order decides which stat type wins: each slot takes its first match, and
        // later types cannot overwrite it.
        initialState.versusStatTypes.stats.forEach { (_, fstats) ->
            if (you == null) {
                you = fstats.firstOrNull { it.isSelf }
            }
            if (friend == null) {
                // Matched by friendId alone, without checking isSelf.
                friend = fstats.find { it.friendId == initialState.friendId }
            }
        }
        setState {
            copy(
                yourself = you,
                friend = friend
            )
        }
    }

    companion object: MavericksViewModelFactory<IxdaRiaViewModel, IxdaRiaState> {
        /**
         * Returning null leaves initial state to be built from IxdaRiaArgs through the
         * secondary constructor.
         */
        override fun initialState(viewModelContext: ViewModelContext): IxdaRiaState? = null

        /**
         * Receives the state Mavericks built from IxdaRiaArgs, since initialState returns null.
         */
        override fun create(
            viewModelContext: ViewModelContext,
            state: IxdaRiaState
        ): IxdaRiaViewModel = IxdaRiaViewModel(
            initialState = state
        )

    }
}
