/*
 * View model for the friend picker. On creation it fetches the current user and that user's online
 * friends, then recomputes the selected ids from the activity facade. execute stores the friend
 * list, so friends moves through loading to success or failure. toggleFriend flips one id in
 * selectedFriendIds. The Mavericks companion factory asks the hosting SelectFriendsDialog's
 * injected holder to build the instance, and the extension at the bottom passes that holder's two
 * providers in as the facade and the friend store.
 */
package app.edit

import app.activity.ActivityFacade
import app.activity.FriendStore
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.rx2.rxSingle

class SelectFriendsViewModel @AssistedInject constructor(
    @Assisted state: SelectFriendsState,
    activityFacade: ActivityFacade,
    friendStore: FriendStore
) : BaseMvRxViewModel<SelectFriendsState>(state) {

    /**
     * Copied from the initial state so callers can read it without going through state.
     */
    val activityId: String = state.activityId

    init {
        rxSingle {
            val user = friendStore.fetchSelf()
            val friends = friendStore.fetchOnlineFriends(0, user).map {
                // Each friend's flag comes from the ids passed in, while selectedFriendIds itself
                // is replaced just below.
                OnlineFriendSelection(it, state.selectedFriendIds.contains(it.id))
            }
            // A friend stays selected only if the number of matched actions equals the count of
            // action ids on that entry's activity, and a missing activity counts as zero; for
            // example, 2 matches against 3 ids drops the friend.
            val actualSelected = activityFacade.actionsWithIds(state.selectedFriendIds)
                .entries.filter { it.value.size == (it.key.activity?.actionIds?.size ?: 0) }
                .map { it.key.profile.id }
            // The selection is updated before the friend list succeeds.
            setState { copy(selectedFriendIds = actualSelected) }
            friends
        }.execute { copy(friends = it) }
    }

    /** Selects the friend, or unselects one already selected. */
    fun toggleFriend(friendId: String) = setState {
        // Removes the id if present, otherwise appends it; list minus drops only the first
        // occurrence.
        copy(selectedFriendIds = if (friendId in selectedFriendIds) selectedFriendIds - friendId else selectedFriendIds + friendId)
    }

    @AssistedFactory
    interface Factory {
        fun create(state: SelectFriendsState): SelectFriendsViewModel
    }

    companion object : MavericksViewModelFactory<SelectFriendsViewModel, SelectFriendsState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: SelectFriendsState
        ): SelectFriendsViewModel {
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<SelectFriendsDialog>()
            return fragment.vmFactory.create(state)
        }
    }
}

/** The component's holder for this screen: its two suppliers give the activity facade and the friend store. */
fun ActivityHolder.create(state: SelectFriendsState): SelectFriendsViewModel =
    SelectFriendsViewModel(state, activity.firstProvider.get() as ActivityFacade, activity.secondProvider.get() as FriendStore)
