/*
 * Fetches the invite for the state's URL as soon as the view model is created and confirms it when
 * the user asks. joinTrip acts only once that invite result is a Success carrying a link, and it
 * confirms through the link's action URL. After a successful confirmation, setSyncing is called on
 * the sync marker before the Boolean result lands in joinResponse, which the dialog watches in
 * order to close.
 */
package app.trip.ui

import app.model.ErrorConverter
import app.sync2.SyncWorkMarker
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.api.TripService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

class JoinTripViewModel(initialState: JoinTripState,
                        val tripService: TripService,
                        val errorConverter: ErrorConverter,
                        val syncManager: SyncWorkMarker) : BaseMvRxViewModel<JoinTripState>(initialState) {


    init {
        rxSingle(Dispatchers.IO) {
            tripService.inviteResponse(initialState.url)
        }.execute { copy(inviteResponse = it) }
    }

    fun joinTrip() {
        withState { state ->
            val inviteResponse = state.inviteResponse
            if (inviteResponse is Success) {
                val link = inviteResponse().link
                // Without a link no request is sent, and joinResponse keeps its previous value.
                if (link != null) {
                    val actionUrl = link.actionUrl
                    rxSingle(Dispatchers.IO) {
                        tripService.confirmInvite(actionUrl)
                    }.doOnSuccess {
                        syncManager.setSyncing()
                    }.execute { copy(joinResponse = it) }
                }
            }
        }
    }

    companion object : MavericksViewModelFactory<JoinTripViewModel, JoinTripState> {
        override fun create(viewModelContext: ViewModelContext, state: JoinTripState): JoinTripViewModel {
            // Requires the view model to be created from a JoinTripDialogFragment whose vmFactory
            // has already been injected.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<JoinTripDialogFragment>()
            return fragment.vmFactory.create(state)
        }
    }
}
