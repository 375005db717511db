/*
 * Holds the state of an interactive resort map screen. It loads the resort named by the navigation
 * arguments, then keeps map options, user info and a season pass product in step with settings,
 * user-store changes and billing. Public setters write the persisted setting and then the state,
 * while the private update methods copy the stored setting into state. Premium access is checked
 * once the resort lookup finishes, whether it succeeds or fails, and again on every pass change.
 * Every subscription is registered with disposeOnClear, so it ends when the view model is cleared.
 */
package com.zalmetix.slopes.ui.resorts.map

import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.SlopesSettings
import com.zalmetix.slopes.access.AccessController
import com.zalmetix.slopes.analytics.AnalyticsManager
import com.zalmetix.slopes.analytics.MapTypeProperty
import com.zalmetix.slopes.billing.BillingManager
import com.zalmetix.slopes.data.LoginChange
import com.zalmetix.slopes.data.MetadataChange
import com.zalmetix.slopes.data.PassChange
import com.zalmetix.slopes.data.ResortStore
import com.zalmetix.slopes.data.UserStore
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.ui.map.mapper.MapStyle
import com.zalmetix.slopes.util.ignoreResult
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import timber.log.Timber

class InteractiveRenriViaViewModel @AssistedInject constructor(
    @Assisted initialState: InteractiveRenriViaState,
    @Assisted argsLazy: NavArgsLazy<InteractiveRenriViaFragmentArgs>,
    billingManager: BillingManager,
    private val userStore: UserStore,
    val accessController: AccessController,
    val slopesSettings: SlopesSettings,
    private val analyticsManager: AnalyticsManager,
    val resortStore: ResortStore,
) : BaseMvRxViewModel<InteractiveRenriViaState>(initialState) {

    init {
        val navArgs = argsLazy.value
        val resortId = navArgs.resortId
        val resortSlug = navArgs.resortSlug

        resortStore.run {
            // The id wins when it has any non-blank text; otherwise the slug is used. Both lookups
            // run on the IO dispatcher, and a null result becomes NoSuchElementException so it
            // takes the error path.
            if (resortId.isNotBlank()) rxSingle(Dispatchers.IO) {
                get(resortId) ?: throw NoSuchElementException("Resort not found: id=$resortId")
            }
            else rxSingle(Dispatchers.IO) {
                getBySlug(resortSlug) ?: throw NoSuchElementException("Resort not found: slug=$resortSlug")
            }
        }.subscribe(
            { initialize(it) },
            {
                Timber.e(it, "Failed to get resort.")
                // Falling back to a null resort still sets up the user-change subscription and map
                // options, so access checks then receive null.
                initialize(null)
            },
        ).disposeOnClear()

        // Reading user info here fills state before any LoginChange or MetadataChange arrives.
        updateUserInfo()

        // Only these three keys trigger a re-read; any other key, including the hide-closed-runs
        // and 3D settings, is ignored here.
        slopesSettings.changes.subscribe { setting ->
            when (setting) {
                "pref_show_buildings_on_maps" -> updateShowBuildings()
                "pref_map_follows_dark_mode" -> updateMapFollowsDarkMode()
                "pref_show_live_status_on_maps" -> updateShowLiveStatus()
            }
        }.disposeOnClear()

        // A product map without this key yields null, which clears seasonPassProduct.
        billingManager.productsWithDetails
            .subscribe { setState { copy(seasonPassProduct = it["com.zalmetix.slopes.seasonpass"]) } }
            .disposeOnClear()

        // These run after the subscriptions are set up so state starts from the current stored
        // values.
        updateMapFollowsDarkMode()
        updateShowBuildings()
        updateShowLiveStatus()
    }

    private fun initialize(resort: Resort?) {
        // A Single signals either success or error once, so this runs once. The resort captured
        // here is reused for every later premium check.
        userStore.changes.subscribe {
            when (it) {
                is PassChange -> updateMapProvider(resort)
                is LoginChange, is MetadataChange -> updateUserInfo()
            }
        }.disposeOnClear()

        updateMapProvider(resort)
    }

    fun setWinterStyle() {
        setMapStyle(MapStyle.Winter)
        analyticsManager.setUserProperty(MapTypeProperty("Winter"))
    }

    fun setSatelliteStyle() {
        setMapStyle(MapStyle.Satellite)
        analyticsManager.setUserProperty(MapTypeProperty("Satellite"))
    }

    fun setMapFollowsDarkMode(followsDarkMode: Boolean) {
        slopesSettings.mapFollowsDarkMode = followsDarkMode
        setState { copy(mapFollowsDarkMode = followsDarkMode) }
    }

    fun setShowBuildings(showBuildings: Boolean) {
        slopesSettings.showAmenitiesOnMaps = showBuildings
        setState { copy(showBuildings = showBuildings) }
    }

    /**
     * The style is saved as lastRecordingMapStyle, which setMapOptions restores when premium maps
     * are available.
     */
    private fun setMapStyle(mapStyle: MapStyle) {
        slopesSettings.lastRecordingMapStyle = mapStyle
        setState { copy(mapStyle = mapStyle) }
    }

    private fun updateMapFollowsDarkMode() {
        setState { copy(mapFollowsDarkMode = slopesSettings.mapFollowsDarkMode) }
    }

    private fun updateShowBuildings() {
        setState { copy(showBuildings = slopesSettings.showAmenitiesOnMaps) }
    }

    fun setShowLiveStatus(showLiveStatus: Boolean) {
        slopesSettings.showLiveStatusOnMaps = showLiveStatus
        setState { copy(showLiveStatus = showLiveStatus) }
    }

    private fun updateShowLiveStatus() {
        setState { copy(showLiveStatus = slopesSettings.showLiveStatusOnMaps) }
    }

    fun setHideClosedRuns(hideClosedRuns: Boolean) {
        slopesSettings.hideClosedRunOnMaps = hideClosedRuns
        setState { copy(hideClosedRuns = hideClosedRuns) }
    }

    fun setShowMapsIn3d(showMapsIn3d: Boolean) {
        slopesSettings.showMapsIn3d = showMapsIn3d
        setState { copy(showMapsIn3d = showMapsIn3d) }
    }

    private fun updateMapProvider(resort: Resort?) {
        // The premium check runs off the main thread. On failure it is only logged, and the map
        // options from the last successful check stay in place.
        rxSingle(Dispatchers.IO) { accessController.hasPremiumMaps(resort) }
            .subscribe(
                { setMapOptions(it, resort) },
                { Timber.e(it, "Failed to get premium maps") }
            )
            .disposeOnClear()
    }

    private fun updateUserInfo() {
        setState {
            copy(
                userId = userStore.id ?: "",
                userInitials = userStore.initials ?: "",
                avatarUrl = userStore.avatarUrl
            )
        }
    }

    /**
     * Without premium maps, the style is forced to Free and hideClosedRuns and showMapsIn3d become
     * false. For example, hasPremiumMaps false with hideClosedRunOnMaps true gives hideClosedRuns
     * false. The saved settings are left untouched, so a later true result brings them back.
     */
    private fun setMapOptions(hasPremiumMaps: Boolean, resort: Resort?) {
        setState {
            copy(
                mapStyle = if (hasPremiumMaps) slopesSettings.lastRecordingMapStyle else MapStyle.Free,
                hideClosedRuns = hasPremiumMaps && slopesSettings.hideClosedRunOnMaps,
                canViewLiveStatus = accessController.canViewLiveStatus(resort),
                navDataLocked = !accessController.canUseNavData(resort),
                premiumMapsAllowed = hasPremiumMaps,
                hasPremiumMaps = hasPremiumMaps,
                eligibleForTrial = accessController.isEligibleForTrial,
                inTrial = accessController.isInTrial,
                showMapsIn3d = if (hasPremiumMaps) slopesSettings.showMapsIn3d else false
            )
        }
    }

    /**
     * Dagger generates this, so only the runtime state and args have to be supplied by the caller.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            initialState: InteractiveRenriViaState,
            argsLazy: NavArgsLazy<InteractiveRenriViaFragmentArgs>
        ): InteractiveRenriViaViewModel
    }


    /**
     * Assumes the view model is always created from an InteractiveRenriViaFragment; any other
     * context fails the cast.
     */
    companion object : MavericksViewModelFactory<InteractiveRenriViaViewModel, InteractiveRenriViaState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: InteractiveRenriViaState
        ): InteractiveRenriViaViewModel? {
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<InteractiveRenriViaFragment>()
            // The fragment's vmFactory carries the injected dependencies. navArgs returns a lazy
            // that is only read in the init block.
            val factory: InteractiveRenriViaViewModel.Factory = fragment.vmFactory
            return factory.create(state, fragment.navArgs<InteractiveRenriViaFragmentArgs>())
        }
    }
}
