/*
 * Holds the sheet's state. The factory wraps the state that Mavericks supplies, and init fills in
 * yourself and friend once from versusStatTypes.
 */
package app.friends

import app.bridge2.BaseViewModel
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory

class IxdaRiaViewModel(
    initialState: IxdaRiaState,
) : BaseViewModel<IxdaRiaState>(initialState) {

    companion object : MavericksViewModelFactory<IxdaRiaViewModel, IxdaRiaState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: IxdaRiaState
        ): IxdaRiaViewModel? {
            return IxdaRiaViewModel(state)
        }
    }

    init {
        // First own stat and first stat of the selected friend across all stat types
        var yourself: IxdaRiaStat? = null
        var friend: IxdaRiaStat? = null
        // Each variable stops changing once it is set, so map iteration order decides which stat
        // type supplies it. For example, if self appears only in the second type, yourself comes
        // from that type.
        for ((_, statList) in initialState.versusStatTypes.stats) {
            if (yourself == null) {
                yourself = statList.find { it.isSelf }
            }
            if (friend == null) {
                friend = statList.find { it.friendId == initialState.friendId }
            }
        }

        // copy keeps the fields taken from the arguments.
        setState {
            copy(yourself = yourself, friend = friend)
        }
    }
}
