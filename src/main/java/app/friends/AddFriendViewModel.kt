package app.friends

import app.activity.FriendStore
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.zalmetix.slopes.api.FriendService
import com.zalmetix.slopes.vo.FriendInviteResponse
import com.zalmetix.slopes.vo.FriendsResponse
import kotlinx.coroutines.Dispatchers
import retrofit2.HttpException
import retrofit2.Response

class AddFriendViewModel (
    initialState: AddFriendState,
    private val friendService: FriendService,
    friendStoreRef: FriendStore
    ): BaseViewModel<AddFriendState>(initialState){
    /** The friend store the app passes is the FriendManager, whose sync this uses. */
    private val friendStore = friendStoreRef as app.activity.FriendManager

    companion object : MavericksViewModelFactory<AddFriendViewModel, AddFriendState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: AddFriendState
        ): AddFriendViewModel {
            // Reaches into the host fragment's injected factory, so the fragment must have been
            // injected before the view model is created.
            val providers = (viewModelContext as FragmentViewModelContext)
                .fragment<AddFriendDialogFragment>()
                .viewModelFactory
                .delegateFactory

            return AddFriendViewModel(
                state,
                providers.first.get() as FriendService,
                providers.second.get() as FriendStore
            )
        }

        private fun <T> Response<T>.bodyOrThrow(): T {
            val body = body()
            if (!isSuccessful || body == null) throw HttpException(this)
            return body
        }
    }

    /**
     * The invite behind the link is loaded as soon as the view model is created, so the sheet can
     * show who sent it. The call runs on the IO dispatcher, and its Async result (loading, success
     * or failure) is copied into inviteResponse, so the fragment sees each stage.
     */
    init {
        suspend {
            friendService.getFriendInvite(initialState.url).bodyOrThrow()
        }.execute(Dispatchers.IO) {
            copy(inviteResponse = it)
        }
    }

    /**
     * Accepts the invite through the action link it carries. Does nothing until the invite has
     * loaded, or while an accept is already in flight. The returned friend list is stored.
     */
    fun accept() = withState { state ->
        val invite: FriendInviteResponse = state.inviteResponse() ?: return@withState
        if (state.acceptResponse is Loading) return@withState
        val actionUrl = invite.link?.actionUrl ?: state.url
        suspend {
            val response: FriendsResponse = friendService.acceptFriend(actionUrl).bodyOrThrow()
            friendStore.syncFriends(response.friends)
            response
        }.execute(Dispatchers.IO) {
            copy(acceptResponse = it)
        }
    }

    /** True once the invite was accepted. */
    fun isAccepted(state: AddFriendState) = state.acceptResponse is Success
}
