package app.meltavio

import app.flow.suspend.BaseViewModel
import app.activity2.UserStore
import app.recording2.BeaconPlugin
import event.repo.EventRepository
import app.flow.suspend.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.flow.suspend.ViewModelContext

class MeltaVioViewModel(
  initialState: MeltaVioDialogState,
  userStore: UserStore,
  eventManager: EventRepository,
  private val beaconPlugin: BeaconPlugin,
) : BaseViewModel<MeltaVioDialogState>(initialState) {

  /**
   * Subscriptions are disposed when the view model clears, so they do not outlive the screen.
   */
  init {
    beaconPlugin.friendSharing
      .subscribe { enabled -> setState { copy(friendSharingEnabled = enabled) } }
      .disposeOnClear()
    beaconPlugin.trackState
      .subscribe { locations -> setState { copy(friendLocations = locations) } }
      .disposeOnClear()
    eventManager.events.setOnEach {
      copy(events = it)
    }
    // Starts the plugin only after the subscriptions, so the first emissions reach state.
    beaconPlugin.start()
    setState {
      // The URL is read once at creation and does not update later.
      copy(addMeAsFriendUrl = userStore.addMeAsFriendUrl)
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
      return fragment.vmFactory.create(state)
    }
  }
}
