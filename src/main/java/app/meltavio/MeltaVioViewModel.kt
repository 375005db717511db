package app.meltavio

import app.activity.UserStore
import app.beacon.BeaconTracker
import app.bridge2.BaseViewModel
import app.event.EventRepository
import app.recordui.MeltaVioDialogFragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import kotlinx.coroutines.rx3.asFlow

class MeltaVioViewModel(
  initialState: MeltaVioDialogState,
  userStore: UserStore,
  eventManager: EventRepository,
  val beaconPlugin: BeaconTracker,
) : BaseViewModel<MeltaVioDialogState>(initialState) {

  /**
   * The collections run in the view model's scope, so they do not outlive the screen.
   */
  init {
    beaconPlugin.friendSharing.asFlow()
      .setOnEach { enabled -> copy(friendSharingEnabled = enabled) }
    beaconPlugin.trackState.asFlow()
      .setOnEach { locations -> copy(friendLocations = locations) }
    eventManager.observeEvents().setOnEach {
      copy(events = it)
    }
    // Starts the plugin only after the subscriptions, so the first emissions reach state.
    beaconPlugin.start()
    setState {
      // The URL is read once at creation and does not update later.
      copy(addMeAsFriendUrl = userStore.getInviteUrl())
    }
  }

  companion object : MavericksViewModelFactory<MeltaVioViewModel, MeltaVioDialogState> {
    override fun create(
      viewModelContext: ViewModelContext,
      state: MeltaVioDialogState,
    ): MeltaVioViewModel {
      // Only works from MeltaVioDialogFragment, since the cast fails in any other context and
      // the injected factory is taken from that fragment.
      val fragment = (viewModelContext as FragmentViewModelContext).fragment<MeltaVioDialogFragment>()
      val providers = fragment.viewModelFactory.delegateFactory
      return MeltaVioViewModel(
        state,
        providers.first.get() as UserStore,
        providers.second.get() as EventRepository,
        providers.third.get() as BeaconTracker,
      )
    }
  }
}
