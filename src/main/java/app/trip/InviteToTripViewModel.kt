package app.trip

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.edit.OnlineFriendSelection
import app.sync.SyncManager
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.Loading
import com.zalmetix.slopes.api.FriendService
import com.zalmetix.slopes.api.TripService
import com.zalmetix.slopes.vo.UserIdsBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

/**
 * Lists the user's friends who are not on the trip yet, lets the user pick some and adds them to
 * the trip. A trip that the server does not know yet (created offline, not synced) cannot take
 * invites: the state then carries SyncState.NOT_SYNCED.
 */
class InviteToTripViewModel(
    initialState: InviteToTripState,
    private val tripService: TripService,
    private val friendService: FriendService,
    private val syncManager: SyncManager,
) : BaseMvRxViewModel<InviteToTripState>(initialState) {

    /** The trip friends are invited to. */
    private val tripId: String = initialState.tripId

    init {
        loadTripAndFriends()
    }

    private fun loadTripAndFriends() {
        setState { copy(friendListPending = true) }
        viewModelScope.launch {
            val tripResponse = withContext(Dispatchers.IO) {
                try {
                    tripService.getTrip(tripId)
                } catch (e: Exception) {
                    null
                }
            }
            if (tripResponse != null && tripResponse.code() == 404) {
                setState { copy(error = SyncState.NOT_SYNCED, friendListPending = false) }
                return@launch
            }
            val trip = tripResponse?.body()?.data
            val friends = withContext(Dispatchers.IO) {
                try {
                    friendService.getFriends().body()?.friends.orEmpty()
                } catch (e: Exception) {
                    emptyList()
                }
            }
            // Friends already registered on the trip are not offered again.
            val registered = trip?.registered.orEmpty().toSet()
            setState {
                copy(
                    trip = if (trip != null) com.airbnb.mvrx.Success(trip) else com.airbnb.mvrx.Fail(IllegalStateException("Trip not loaded")),
                    friendsToSelect = friends
                        .filter { it.id !in registered }
                        .sortedBy { it.name.lowercase() }
                        .map { OnlineFriendSelection(it, false) },
                    friendListPending = false,
                )
            }
        }
    }

    /** Toggles whether the friend with [friendId] is picked. */
    fun selectFriend(friendId: String) {
        setState {
            copy(friendsToSelect = friendsToSelect.map {
                if (it.friend.id == friendId) it.copy(selected = !it.selected) else it
            })
        }
    }

    /**
     * Adds the picked friends to the trip. Does nothing with none picked, or while an invite is
     * in flight. Success starts a sync so the local trip shows its new members.
     */
    fun inviteFriends() = withState { state ->
        val ids = state.friendsToSelect.filter { it.selected }.map { it.friend.id }
        if (ids.isEmpty() || state.addedSuccess is Loading) return@withState
        suspend {
            val response = tripService.addFriends(state.tripId, UserIdsBody(ids)).bodyOrThrow()
            syncManager.startFullSync()
            response
        }.execute(Dispatchers.IO) { copy(addedSuccess = it) }
    }

    /** The trip's invite link, once the trip has loaded; null before or without one. */
    fun inviteUrl(state: InviteToTripState): String? = state.trip()?.inviteUrl

    /** Clears a shown error, so it is not shown again. */
    fun clearError() = setState { copy(error = null) }

    companion object : MavericksViewModelFactory<InviteToTripViewModel, InviteToTripState> {
        override fun create(viewModelContext: ViewModelContext, state: InviteToTripState): InviteToTripViewModel {
            // The fragment must have been injected before its view model is created.
            val providers = (viewModelContext as FragmentViewModelContext)
                .fragment<InviteToTripDialogFragment>()
                .viewModelFactory
                .delegateFactory
            return InviteToTripViewModel(
                state,
                providers.first.get() as TripService,
                providers.second.get() as FriendService,
                providers.third.get() as SyncManager,
            )
        }

        private fun <T> Response<T>.bodyOrThrow(): T {
            val body = body()
            if (!isSuccessful || body == null) throw HttpException(this)
            return body
        }
    }
}
