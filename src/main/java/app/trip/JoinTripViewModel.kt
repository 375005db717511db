package app.trip

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import app.sync.SyncManager
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.zalmetix.slopes.api.TripService
import kotlinx.coroutines.Dispatchers
import retrofit2.HttpException
import retrofit2.Response

class JoinTripViewModel(
    initialState: JoinTripState,
    private val tripService: TripService,
    val syncManager: SyncManager
) : BaseMvRxViewModel<JoinTripState>(initialState) {

    init {
        // The invite is fetched as soon as the view model is created, using the URL from the
        // arguments.
        suspend { tripService.getTripInvite(initialState.url).bodyOrThrow() }
            .execute(Dispatchers.IO) { copy(inviteResponse = it) }
    }

    /**
     * Does nothing unless the invite has loaded and carries a link, or while a join is already in
     * flight; the join uses the link's action URL, not the invite URL. A successful join starts a
     * sync, which brings the trip into the upcoming trips.
     */
    fun joinTrip() = withState { state ->
        val inviteResponse = state.inviteResponse
        if (inviteResponse is Success && state.joinResponse !is Loading) {
            val link = inviteResponse().link
            if (link != null) {
                val actionUrl = link.actionUrl
                suspend {
                    tripService.joinTrip(actionUrl).bodyOrThrow()
                    syncManager.startFullSync()
                    true
                }.execute(Dispatchers.IO) { copy(joinResponse = it) }
            }
        }
    }

    companion object : MavericksViewModelFactory<JoinTripViewModel, JoinTripState> {
        override fun create(viewModelContext: ViewModelContext, state: JoinTripState): JoinTripViewModel {
            // Requires a JoinTripDialogFragment host whose lateinit vmFactory is already set,
            // otherwise this throws.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<JoinTripDialogFragment>()
            return fragment.vmFactory.delegateFactory.run {
                JoinTripViewModel(
                    state,
                    first.get() as TripService,
                    second.get() as SyncManager
                )
            }
        }

        private fun <T> Response<T>.bodyOrThrow(): T {
            val body = body()
            if (!isSuccessful || body == null) throw HttpException(this)
            return body
        }
    }
}
