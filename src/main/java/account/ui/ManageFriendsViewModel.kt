/*
 * Builds and updates ManageFriendsState for the friends screen. On creation it starts loading the
 * friend list and watches the user store for login and metadata changes. It also sets the privacy
 * flag and the invite URL right away. Both the startup step and each change event derive
 * keepLocationPrivate from one getter, so the flag is always the inverse of whether sharing is
 * currently enabled.
 */
package account.ui

import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.account.manage.ManageFriendsFragment
import app.activity2.AccountFacade
import app.activity2.FriendFacade
import app.activity2.UserStore
import com.zalmetix.slopes.data.LoginChange
import com.zalmetix.slopes.data.MetadataChange
import kotlinx.coroutines.rx2.rxSingle

class ManageFriendsViewModel(
    initialState : ManageFriendsState,
    private val userStore: UserStore,
    private val friendFacade: FriendFacade,
    val accountFacade: AccountFacade
) : BaseMvRxViewModel<ManageFriendsState>(initialState) {

    companion object Factory : MavericksViewModelFactory<ManageFriendsViewModel, ManageFriendsState> {
        override fun create(viewModelContext: ViewModelContext, state: ManageFriendsState): ManageFriendsViewModel {
            // This works only when the view model is requested from a ManageFriendsFragment; any
            // other context fails one of the casts with ClassCastException. The dependencies come
            // from the fragment's provider-backed factory.
            return with((viewModelContext as FragmentViewModelContext).fragment as ManageFriendsFragment) {
                ManageFriendsViewModel(
                    state,
                    vmFactory.delegateFactory.userStoreProvider.get(),
                    vmFactory.delegateFactory.friendFacadeProvider.get(),
                    vmFactory.delegateFactory.accountFacadeProvider.get(),
                )
            }
        }
    }

    init {
        // execute wraps the call's progress and outcome in an Async and writes it to friends, so
        // the state moves from Uninitialized through loading to success or failure.
        rxSingle {
            friendFacade.getFriends()
        }.execute {
            copy(friends = it)
        }

        // Refresh the location privacy flag whenever the account changes.
        userStore.changes
            .filter { it is LoginChange || it is MetadataChange }
            .subscribe {
                setState { copy(keepLocationPrivate = !currentLocationShareEnabled) }
            }
            .disposeOnClear()

        // The flag is set once now rather than waiting for the first change event; for example, a
        // logged-out user starts with keepLocationPrivate = true.
        setState { copy(keepLocationPrivate = !currentLocationShareEnabled) }
        // The invite URL is read only here, so later account changes do not update it.
        setState { copy(addMeAsFriendUrl = userStore.getInviteUrl()) }
    }

    /**
     * Location sharing is on for a logged-in user unless the account metadata disables it.
     */
    private val currentLocationShareEnabled: Boolean
        get() = userStore.isLoggedIn() &&
            userStore.accountMetadata?.flags?.contains("location_share_disabled") != true
}
