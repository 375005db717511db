/*
 * View model for the offline maps settings screen. At construction it requests an offline map
 * refresh, subscribes to the manager's offline map stream with a kind-0 callback, subscribes to
 * map status updates with a kind-1 callback, and finally loads the auto-update policy into state
 * through the kind-3 reducer. The companion Factory builds it from dependencies held by the
 * hosting fragment's vmFactory delegate.
 */
package account.state

import app.activity2.ResortSearchApi
import app.activity2.TripFacade
import app.activity2.UserStore
import app.altitude.NearbyResortManager
import app.deeplink.AppPreferences
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import app.flow.suspend.StateMappers
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.offline.OfflineMapManager
import app.reactive.CallbackObserver
import app.reactive.Callbacks
import app.reactive.StreamOperator
import app.trip.ui.BoundCallback
import app.trip.ui.StateUpdater
import app.util.StringResources
import com.zalmetix.slopes.ui.account.OfflineMapsSettingsFragment

class OfflineMapsSettingsViewModel(
    initialState: OfflineMapsSettingsState,
    offlineMapsManager: OfflineMapManager,
    val userStore: UserStore,
    val resortStore: ResortSearchApi,
    val tripFacade: TripFacade,
    val nearbyResortManager: NearbyResortManager,
    val slopesSettings: AppPreferences,
    val stringResources: StringResources
) : BaseViewModel<OfflineMapsSettingsState>(initialState) {
    init {
        // The refresh is started before either stream below is subscribed.
        offlineMapsManager.refresh(false)
        execute(
            StreamOperator(offlineMapsManager.offlineMaps, BoundCallback(OfflineMapsCallback(0, this), 27), 1),
            StateMappers.DEFAULT,
            StateUpdater(19)
        )
        val observer = CallbackObserver(
            BoundCallback(OfflineMapsCallback(1, this), 28),
            Callbacks.onErrorMissing,
            Callbacks.emptyAction
        )
        offlineMapsManager.mapStatuses.subscribe(observer)
        // The observer itself is registered through addDisposable, so it doubles as the handle for
        // the status subscription.
        addDisposable(observer)
        // Within this init block the auto-update preference is read only once, when the view model
        // is created.
        setState(OfflineMapsCallback(3, this))
    }

    companion object Factory : MavericksViewModelFactory<OfflineMapsSettingsViewModel, OfflineMapsSettingsState> {
        override fun create(viewModelContext: ViewModelContext, state: OfflineMapsSettingsState): OfflineMapsSettingsViewModel {
            // Both casts assume a FragmentViewModelContext whose fragment is an
            // OfflineMapsSettingsFragment; any other host throws ClassCastException.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as OfflineMapsSettingsFragment
            // Each dependency is fetched with get() at creation time, in the order the constructor
            // expects.
            return fragment.vmFactory.delegate.run { OfflineMapsSettingsViewModel(state, offlineMapsManager.get(), userStore.get(), resortStore.get(), tripFacade.get(), nearbyResortManager.get(), slopesSettings.get(), stringResources.get()) }
        }
    }
}
