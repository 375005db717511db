package app.account

import app.activity.ResortStore
import app.activity.TripFacade
import app.activity.UserStore2
import app.bridge2.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.location.ResortManager as NearbyResortManager
import app.offline.OfflineMapsManager
import app.util7.ResourceStrings as StringResources
import app.settings.SlopesSettings
import com.zalmetix.slopes.ui.account.OfflineMapsSettingsFragment

class OfflineMapsSettingsViewModel(
    initialState: OfflineMapsSettingsState,
    private val offlineMapsManager: OfflineMapsManager,
    private val userStore: UserStore2,
    internal val resortStore: ResortStore,
    private val tripFacade: TripFacade,
    internal val nearbyResortManager: NearbyResortManager,
    internal val slopesSettings: SlopesSettings,
    private val stringResources: StringResources,
) : BaseViewModel<OfflineMapsSettingsState>(initialState) {
    companion object : MavericksViewModelFactory<OfflineMapsSettingsViewModel, OfflineMapsSettingsState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: OfflineMapsSettingsState,
        ): OfflineMapsSettingsViewModel {
            // The cast throws unless this view model is built from a fragment context. Every
            // dependency comes from that fragment's providers.
            val providers = (viewModelContext as FragmentViewModelContext)
                .fragment<OfflineMapsSettingsFragment>()
                .vmFactory
                .delegateFactory
            return OfflineMapsSettingsViewModel(
                state,
                providers.offlineMapsManagerProvider.get(),
                providers.userStoreProvider.get(),
                providers.resortStoreProvider.get(),
                providers.tripFacadeProvider.get(),
                providers.nearbyResortManagerProvider.get(),
                providers.slopesSettingsProvider.get(),
                providers.stringResourcesProvider.get(),
            )
        }
    }

    init {
        offlineMapsManager.startAutoUpdate(false)
        val offlineMapsHandler = OfflineMapsSettingsHandler(this, 0)
        // The manager joins each map with its resort. doOnNext runs branch 0 on every emission, so each new offline-maps list starts a fresh
        // suggested-resort load as well as being stored in state.
        execute(offlineMapsManager.offlineMaps.doOnNext { offlineMapsHandler.invoke(it) }, { it }) {
            copy(offlineMaps = it)
        }
        val mapStatusesHandler = OfflineMapsSettingsHandler(this, 1)
        // This subscription bypasses execute, so it must be handed to disposeOnClear to stop
        // status updates once the view model is cleared.
        val mapStatusesDisposable = offlineMapsManager.statusSubject.subscribe { mapStatusesHandler.invoke(it) }
        disposeOnClear(mapStatusesDisposable)
        val autoUpdatesHandler = OfflineMapsSettingsHandler(this, 3)
        // Branch 3 reaches the handler's reducer branch. The auto-update setting is read only
        // once, here at creation.
        setState { autoUpdatesHandler.invoke(this) as OfflineMapsSettingsState }
    }

    /**
     * A resort picked in the resort search that the download row opens (MultipleResults' last
     * branch): its offline map is prompted for as the resort page's offline button does it.
     */
    fun onItemClicked(resortId: String) = offlineMapsManager.promptOfflineMapDownload(resortId)

    /** The settings dialogs' name for [dispatch]. */
    fun l(reducer: (OfflineMapsSettingsState) -> Any?) = dispatch(reducer)
}
