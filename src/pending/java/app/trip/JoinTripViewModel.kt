package app.trip

import app.net.call.ErrorConverter
import app.sync.SyncManager
import com.airbnb.mvrx.BaseMvRxViewModel
import app.bridge2.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.bridge2.Success
import app.bridge2.ViewModelContext
import com.zalmetix.slopes.api.TripService
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

class JoinTripViewModel @AssistedInject constructor(
    @Assisted initialState: JoinTripState,
    private val tripService: TripService,
    private val errorConverter: ErrorConverter,
    val syncManager: SyncManager
) : BaseMvRxViewModel<JoinTripState>(initialState) {

    init {
        // The invite is fetched as soon as the view model is created, using the URL from the
        // arguments.
        rxSingle(Dispatchers.IO) { tripService.getTrip(initialState.url) }
            .execute { copy(inviteResponse = it) }
    }

    /**
     * Does nothing unless the invite has loaded and carries a link; the join uses the link's
     * action URL, not the invite URL.
     */
    fun joinTrip() = withState { state ->
        val inviteResponse = state.inviteResponse
        if (inviteResponse is Success) {
            val link = inviteResponse().link
            if (link != null) {
                val actionUrl = link.actionUrl
                rxSingle(Dispatchers.IO) { tripService.joinTrip(actionUrl) }
                    .doOnSuccess { syncManager.startFullSync() }
                    .execute { copy(joinResponse = it) }
            }
        }
    }

    companion object : MavericksViewModelFactory<JoinTripViewModel, JoinTripState> {
        override fun create(viewModelContext: ViewModelContext, state: JoinTripState): JoinTripViewModel {
            // Requires a JoinTripDialogFragment host whose lateinit vmFactory is already set,
            // otherwise this throws.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<JoinTripDialogFragment>()
            return fragment.vmFactory.repository.run {
                JoinTripViewModel(
                    state,
                    tripServiceProvider.get(),
                    errorConverterProvider.get(),
                    syncManagerProvider.get()
                )
            }
        }
    }
}
