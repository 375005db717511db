/*
 * Tracks whether sharing during recording is enabled for the dialog. The flag is fed by the
 * tracker's share-setting updates and by its enabled status. It is forced off whenever the event
 * stream or the current user shows no login. Creating the view model also asks the tracker to send
 * a stationary location.
 */
package app.recordui

import app.activity.UserStore
import app.beacon.BeaconListener
import app.beacon.BeaconTracker
import app.event.EventManager
import app.event.EventRepository
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext

class BeaconSupportViewModel(
    initialState: MeltaVioDialogState,
    userStore: UserStore,
    eventManager: EventManager,
    val beaconPlugin: BeaconListener,
) : BaseMvRxViewModel<MeltaVioDialogState>(initialState) {
    init {
        val beaconTracker = beaconPlugin as BeaconTracker
        beaconTracker.shareDuringRecordingUpdates.subscribe {
            setState { copy(meltaVioEnabled = it) }
        }.disposeOnClear()
        beaconTracker.meltaVio.subscribe {
            setState { copy(meltaVioEnabled = it.enabled) }
        }.disposeOnClear()

        (eventManager as EventRepository).events.setOnEach {
            // This can only clear the flag: a logged-out user turns it off, and a logged-in user
            // keeps whatever value is already there.
            copy(meltaVioEnabled = meltaVioEnabled && it.user.isLoggedIn)
        }

        beaconTracker.sendStationaryLocation()

        // Applies the same login rule once at creation using the current user, so the flag starts
        // off for a logged-out user.
        setState { copy(meltaVioEnabled = meltaVioEnabled && userStore.user.isLoggedIn) }
    }

    companion object : MavericksViewModelFactory<BeaconSupportViewModel, MeltaVioDialogState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: MeltaVioDialogState
        ): BeaconSupportViewModel {
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<MeltaVioDialogFragment>()
            fragment.vmFactory.run {
                return BeaconSupportViewModel(
                    state,
                    delegateFactory.first.get(),
                    delegateFactory.second.get(),
                    delegateFactory.third.get()
                )
            }
        }
    }
}
