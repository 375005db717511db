/*
 * Holds the friend picker's state and, on creation, loads friends from FriendFacade into friends
 * as an Async value. The companion factory gets the FriendFacade from the hosting
 * SelectFriendsDialogFragment's injected vmFactory.
 */
package app.logbook.timeline

import C2.j_2
import app.activity2.FriendFacade
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext

class SelectFriendsViewModel(
    initialState: SelectFriendsState,
    friendFacade: FriendFacade
) : j_2<SelectFriendsState>(initialState) {
    val activityId: String = initialState.activityId

    init {
        friendFacade.getFriends()
            .execute { copy(friends = it) }
    }

    companion object : MavericksViewModelFactory<SelectFriendsViewModel, SelectFriendsState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: SelectFriendsState
        ): SelectFriendsViewModel {
            // Casting throws unless the view model is created for a fragment, and fragment<>()
            // expects that fragment to be a SelectFriendsDialogFragment.
            val fragment =
                (viewModelContext as FragmentViewModelContext).fragment<SelectFriendsDialogFragment>()
            val viewModelFactory = fragment.vmFactory.viewModelFactory
            val friendFacade = viewModelFactory.friendFacade.get()

            return SelectFriendsViewModel(state, friendFacade)
        }
    }
}
