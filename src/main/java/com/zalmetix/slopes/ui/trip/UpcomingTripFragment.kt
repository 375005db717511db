/*
 * Shows an upcoming trip on a map with a bottom-sheet list over it, plus a resort search sheet,
 * and routes taps on resorts, friends, lifts and bases to a search view model or a detail
 * presenter. onCreate builds a location manager, real or simulated depending on a setting, and
 * feeds its fixes into the trip view model. onStart and onStop switch location updates on and off.
 * onResume redraws the screen and starts a refresh job, which onPause cancels. onViewCreated wires
 * up the sheet list, the search sheet controller and the map controls, and attaches the map host;
 * onDestroyView undoes that wiring. invalidate redraws both the list and the map from the two view
 * models' states.
 */
package com.zalmetix.slopes.ui.trip

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import basefragment.DefaultMapSheetOptions
import app.ui.base.LibraryItemFragment
import basefragment.MapSheetOptions
import base.simpleController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.mapping.ResortSearchBottomSheetView
import com.zalmetix.slopes.ui.mapping.search.MapSearchViewModel
import com.zalmetix.slopes.ui.mapping.search.MapSearchViewModelFactory
import com.zalmetix.slopes.vo.OnlineFriend
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.deeplink.AppPreferences
import dialogs.createAlertDialogBuilder
import insets.navigationBarHeight
import insets.statusBarHeight
import java.time.Instant
import java.time.ZoneOffset
import java.util.Formatter
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.location.AltitudeOffsetManager
import app.location.LocationManager2
import app.location.SimulatedLocationProvider
import logging.Log
import mapdetail.MapDetailPresenter
import app.resort.model.Base
import app.resort.model.MapFeature
import app.resort.model.MapSource
import app.resort.model.Relation
import maphost.LocationLayer
import app.map3.MapHost
import app.map3.MapInset as MapHostState
import mapsheet.BottomSheetMapContract
import app.map.MapControls
import app.cancel.OneArgFunction
import mapui.ResortSearchBottomSheetController
import mapui.anchorForContext
import permissions.hasLocationPermission
import permissions.isLocationEnabled
import com.zalmetix.slopes.db.Resort
import selection.BaseSelection
import selection.RelationSelection
import selection.SelectionState
import settings.showLocationSettings
import app.media.ShareHelper
import app.util.toTimeZone
import app.trip.TripMenuAction
import app.trip.UpcomingTripViewModel
import app.trip.TripStoreHolder
import units.ColorNameUnits
import app.bridge2.ViewHost

class UpcomingTripFragment : LibraryItemFragment(), BottomSheetMapContract {
    companion object {
        // The remove action is kept in its own menu group
        fun createPopupMenuItem(popupMenu: PopupMenu, action: TripMenuAction, title: CharSequence): MenuItem {
            // The enum ordinal is both the item id and its sort order, so items sort by
            // declaration order within their group; REMOVE goes in group 1 and every other action
            // in group 0.
            return popupMenu.menu.add(if (action == TripMenuAction.REMOVE) 1 else 0, action.ordinal, action.ordinal, title)
        }
    }

    @Inject
    lateinit var viewModelFactory: UpcomingTripViewModelFactory

    @Inject
    lateinit var mapSearchViewModelFactory: MapSearchViewModelFactory

    @Inject
    override lateinit var slopesSettings: AppPreferences

    @Inject
    lateinit var tripStore: TripStoreHolder

    @Inject
    override lateinit var mapHost: MapHost

    @Inject
    override lateinit var altitudeOffsetManager: AltitudeOffsetManager

    @Inject
    override lateinit var shareDirector: ShareHelper

    @Inject
    lateinit var unitFormatter: ColorNameUnits

    @Inject
    lateinit var viewHost: ViewHost

    /** Resort names in the user's language (the trip list). */
    @Inject
    lateinit var languageManager: app.stats2.LocaleHelper

    /** Live sharing, which the riding-with row's sharing dialog turns on (UpcomingTripClickListener). */
    @Inject
    lateinit var beaconPlugin: app.beacon.BeaconPlugin

    /**
     * Both view models are scoped to this fragment, and invalidate reads their two states
     * together.
     */
    val viewModel: UpcomingTripViewModel by fragmentViewModel()
    override val mapSearchViewModel: MapSearchViewModel by fragmentViewModel()

    private val args: UpcomingTripFragmentArgs by navArgs()
    private val mapSheetOptions = DefaultMapSheetOptions(true)

    /**
     * Set to true only in onMapLoaded, after the first full redraw has run, so isMapLoaded is
     * still false during that redraw.
     */
    private var mapLoaded: Boolean = false
    /**
     * Passed to the search sheet controller in onViewCreated.
     */
    override val peekRatio: Float = 0.5f
    /**
     * Limits the location error dialog to one showing per fragment instance.
     */
    private var errorShownOnce: Boolean = false
    /**
     * Makes only the first onResume delay its redraw.
     */
    private var firstResume: Boolean = true

    /**
     * Kept so onDestroyView can remove the delayed redraw before it can run against a destroyed
     * view.
     */
    private var pendingCallback: Pair<Handler, Runnable>? = null
    /**
     * Set in onViewCreated and cleared in onDestroyView, so it exists only while a view does.
     */
    private var resortSearchBottomSheetController: ResortSearchBottomSheetController? = null
    private var searchActive: Boolean = false
    /**
     * Cleared in onDestroyView, so the sheet-progress, setting and search-visibility callbacks do
     * nothing after that.
     */
    private var mapDelegate: MapControls? = null
    /**
     * Stays null if onCreate ran without a context; every use goes through a safe call.
     */
    private var locationManager: LocationManager2? = null
    /** The location manager's fixes into the view model, from onCreate until onDestroy. */
    private var locationSubscription: io.reactivex.rxjava3.disposables.Disposable? = null

    override val mapDetailPresenter: MapDetailPresenter by lazy { MapDetailPresenter(this) }

    /** The sheet list's controller, set on the sheet's recycler view with each new view. */
    private val sheetListController by lazy { createFactory() }

    /**
     * Registered when the fragment is constructed; whatever the user grants or denies, the screen
     * is redrawn.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        invalidate()
    }

    /** Asks for the notification permission once live sharing is turned on (NotificationPermissionHandler kind 0). */
    val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    /** The map the screen shows, under the name the friend focus moves. */
    fun mapController(): app.map3.MapController? = getNavigator()

    /**
     * Returns null when the fragment is not attached to a context.
     */
    override fun createMapHost(): MapHostState? = context?.anchorForContext()

    // The library sheet base's names for this screen's own parts: its search view model, a search
    // presenter over it, its binding, and back handling while the search sheet shows.
    override val repository: MapSearchViewModel get() = mapSearchViewModel

    override val actionsHandler: app.profile.ResortSearchPresenter by lazy {
        // Built on first use, so it takes whatever locationManager holds at that moment.
        app.profile.ResortSearchPresenter(mapSearchViewModel, uiCoordinator, slopesSettings, locationManager, shareDirector, languageManager)
    }

    override fun createBinding(view: View): ViewBinding = bindView(view)

    /**
     * Passed as setEnableVisible to the search sheet controller, so the sheet decides when back
     * presses are intercepted.
     */
    override fun setSaveEnabled(saveEnabled: Boolean) {
        backPressedCallback.isEnabled = saveEnabled
    }

    override fun createFactory(): MavericksEpoxyController {
        // Called once, through sheetListController; each model build renders the trip view model's
        // current state.
        return simpleController(viewModel) { state ->
            buildUpcomingTripModels(state, this@UpcomingTripFragment)
        }
    }

    override fun getResortSearchBottomSheetView(): ResortSearchBottomSheetView? =
        (binding as FragmentMapWithBottomSheetRecyclerViewBinding?)?.searchSheet

    override fun onSettingChanged(showDownloaded: Boolean) {
        mapDelegate?.onChanged(showDownloaded)
    }

    override fun onRelationSelected(relation: Relation) {
        mapDetailPresenter.show(RelationSelection(relation), true)
    }

    override fun onTypeSelected(resortId: String?, type: String) {
        openSearch(resortId, type)
    }

    override fun getRecyclerView(): EpoxyRecyclerView? =
        (binding as FragmentMapWithBottomSheetRecyclerViewBinding?)?.sheetRecyclerView

    override fun onResortSelected(resort: LocationCoordinate2D?, resortId: String) {
        mapSearchViewModel.selectResort(context, resortId, true)
    }

    override fun refreshContent() {
        // Copies the trip view model's current state into the search view model in a single step.
        withState(viewModel) { state ->
            mapSearchViewModel.setUpcomingTripState(state)
        }
    }

    override fun onResortOpened(resort: LocationCoordinate2D?, resortId: String) {
        mapSearchViewModel.openResort(context, resortId, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a context, no location manager or subscription is created, and later location
        // calls become no-ops.
        context?.let { context ->
            val locationManager = if (!slopesSettings.isUseSimulatedLocations) {
                LocationManager2(context, "UpcomingTripFragment", altitudeOffsetManager, true)
            } else {
                Log.debug("UpcomingTripFragment: Creating simulated location manager")
                SimulatedLocationProvider(context, "UpcomingTripFragment", altitudeOffsetManager, slopesSettings)
            }
            // A local copy so the subscription lambda captures the view model itself rather than
            // re-reading the delegate on every fix.
            val viewModel = viewModel
            // The subscription is this fragment's, as its location manager is: the view model
            // outlives a recreated fragment, so it ends at onDestroy, not with the view model.
            locationSubscription = locationManager.location.subscribe { viewModel.onLocationUpdated(it) }
            this.locationManager = locationManager
        }
    }

    override fun onDestroy() {
        // Disposed before super so no fix reaches the view model once destruction begins.
        locationSubscription?.dispose()
        super.onDestroy()
    }

    override fun mapBottomInset(): Int {
        val binding = binding as FragmentMapWithBottomSheetRecyclerViewBinding?
        if (binding != null) {
            // The sheet's peek height plus the status bar height; for example, a 310 px peek and a
            // 60 px status bar give 370. Without a view, the inset is 0.
            return BottomSheetBehavior.from(binding.sheetRecyclerView).peekHeight + mainActivity.statusBarHeight
        }
        return 0
    }

    override fun onDestroyView() {
        // Tears down the sheet controller first, then drops the map controls and any pending
        // redraw, all before super destroys the view.
        resortSearchBottomSheetController?.onDestroyView()
        resortSearchBottomSheetController = null
        searchActive = false
        mapDelegate = null
        // Removes the delayed redraw that the first onResume posted, if it has not run yet.
        pendingCallback?.let { (handler, runnable) -> handler.removeCallbacks(runnable) }
        pendingCallback = null
        super.onDestroyView()
    }

    override fun onSheetProgress(progress: Double) {
        mapDelegate?.applyProgress(progress)
    }

    /** The map takes touches only while the search sheet is not expanded over it (ResortSearchBottomSheetController). */
    fun setMapEnabled(enabled: Boolean) {
        (binding as FragmentMapWithBottomSheetRecyclerViewBinding?)?.run {
            // Only these four buttons are toggled; the compass keeps its state.
            listOf(locateButton, zoomInButton, zoomOutButton, recenterButton).forEach { it.isEnabled = enabled }
        }
    }

    override fun setSearchActive(active: Boolean) {
        searchActive = active
        resortSearchBottomSheetController?.setSearchActive(active)
        // Deactivating search also collapses the sheet; activating it leaves the sheet where it
        // is.
        if (!active) {
            resortSearchBottomSheetController?.collapse()
        }
    }

    override fun onPause() {
        val viewModel = viewModel
        // Stops the refresh that onResume launched, so refreshing happens only while the fragment
        // is resumed.
        viewModel.refreshJob?.cancel(null)
        viewModel.refreshJob = null
        super.onPause()
    }

    override fun showErrorDialog() {
        val context = context
        // If there is no context, nothing is shown and the flag stays false, so a later call can
        // still show the dialog.
        if (context != null && !errorShownOnce) {
            errorShownOnce = true
            // The OK button has no listener and only dismisses the dialog.
            val builder = createAlertDialogBuilder(context, 0, R.string.location_unavailable_title, R.string.location_unavailable_message)
            builder.setPositiveButton(android.R.string.ok, null)
            builder.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // On the first resume, the redraw waits 1500 ms on the main looper; every later resume
        // redraws at once.
        if (firstResume) {
            val handler = Handler(Looper.getMainLooper())
            val runnable = Runnable { invalidate() }
            pendingCallback = handler to runnable
            handler.postDelayed(runnable, 1500L)
        } else {
            invalidate()
        }
        firstResume = false
        val viewModel = viewModel
        // Any earlier job is cancelled first, so at most one refresh started here runs at a time.
        viewModel.refreshJob?.cancel(null)
        // The job runs in the view model's scope but is tracked in refreshJob, so onPause can end
        // it.
        viewModel.refreshJob = viewModel.viewModelScope.launch {
            viewModel.refresh()
        }
    }

    fun formatDateRange(start: Instant, end: Instant, offset: ZoneOffset): String {
        // Takes the two instants as epoch milliseconds and formats them in the time zone derived
        // from the offset; each call uses a fresh Formatter with a 50-character buffer.
        return DateUtils.formatDateRange(
            context,
            Formatter(StringBuilder(50)),
            start.toEpochMilli(),
            end.toEpochMilli(),
            65536,
            offset.toTimeZone().id
        ).toString()
    }

    override fun onResortTapped(resort: LocationCoordinate2D?, resortId: String) {
        mapSearchViewModel.tapResort(context, resortId)
    }

    override fun onStart() {
        super.onStart()
        val context = context
        // Updates start only when location permission is granted and location services are on;
        // otherwise the locate button handles asking.
        if (context != null && hasLocationPermission(context) && isLocationEnabled(context)) {
            locationManager?.startUpdates()
        }
    }

    override fun isMapLoaded(): Boolean = mapLoaded

    override fun onStop() {
        super.onStop()
        // Updates stop on every stop, whether or not onStart started them.
        locationManager?.stopUpdates()
    }

    /** The locate button: asks for location access, then for the location switch, else for a fresh fix. */
    private fun onLocateClicked() {
        val context = context ?: return
        // The checks run in order: missing permission first, then location services being off, and
        // only then a fresh fix.
        when {
            // Asks for fine and coarse location together; the launcher's callback redraws the
            // screen afterwards.
            !hasLocationPermission(context) -> permissionLauncher.launch(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            )
            !isLocationEnabled(context) -> onLocationSettingsRequested()
            else -> locationManager?.requestCurrentLocation()
        }
    }

    override fun onSearchQuery(query: String?) {
        mapSearchViewModel.onQueryChanged(query)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentMapWithBottomSheetRecyclerViewBinding?)?.run {
            val params = locateButton.layoutParams as ViewGroup.MarginLayoutParams
            // The button sits a fixed spacer below the top, plus the status bar height, so it
            // clears the status bar.
            params.topMargin = resources.getDimensionPixelSize(R.dimen.backup_top_spacer) + mainActivity.statusBarHeight
            locateButton.layoutParams = params
            locateButton.setOnClickListener {
                onLocateClicked()
            }
            // Each new view gets the same lazily created controller.
            sheetRecyclerView.setController(sheetListController)
            // Bottom padding equal to the navigation bar height lets the last rows scroll above
            // that bar.
            sheetRecyclerView.setPadding(
                sheetRecyclerView.paddingLeft,
                sheetRecyclerView.paddingTop,
                sheetRecyclerView.paddingRight,
                mainActivity.navigationBarHeight
            )
            (binding as FragmentMapWithBottomSheetRecyclerViewBinding?)?.let {
                // 131 dp converted to pixels and rounded; at a density of 2.0 that is 262 px, and
                // a 48 px navigation bar brings the peek height to 310. The later conversion to a
                // double and back does not change the integer.
                val peekHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 131f, resources.displayMetrics).roundToInt()
                BottomSheetBehavior.from(it.sheetRecyclerView).peekHeight =
                    (peekHeight + mainActivity.navigationBarHeight).toDouble().roundToInt()
            }
            // The controller gets function references, so it can disable the map buttons and the
            // back callback itself.
            val sheetController = ResortSearchBottomSheetController(this@UpcomingTripFragment, peekRatio = peekRatio, setMapEnabled = ::setMapEnabled, setEnableVisible = ::setSaveEnabled)
            sheetController.setUp()
            resortSearchBottomSheetController = sheetController
            // The sheet controller is created before this, because both callbacks below forward to
            // it.
            mapDelegate = MapControls(
                this@UpcomingTripFragment,
                zoomOutButton,
                recenterButton,
                compassView,
                mapHost,
                slopesSettings,
                uiCoordinator,
                "upcoming_trip_3d",
                "upcoming_trip_settings_learn_more",
                onChanged = object : OneArgFunction {
                    // Forwards 3D support changes to the sheet; the cast throws ClassCastException
                    // if the argument is not a Boolean.
                    override fun invoke(o1: Any?): Any? = sheetController.setSupports3D(o1 as Boolean)
                },
                secondaryButton = zoomInButton,
                onToggled = object : OneArgFunction {
                    // Forwards the toggled state to the sheet's frame visibility, with the same
                    // Boolean cast.
                    override fun invoke(o1: Any?): Any? = sheetController.setFrameVisible(o1 as Boolean)
                },
            )
        }
        val host = mapHost
        // The map host is attached only when the fragment has a tag; the coroutine is cancelled
        // when the view's lifecycle ends.
        tag?.let { tag ->
            viewLifecycleOwner.lifecycleScope.launch {
                host.attach(tag, this@UpcomingTripFragment)
            }
        }
        // Points the search view model at the trip view model's selection state, which
        // selectionState() also returns.
        mapSearchViewModel.bindSelectionState(viewModel.selectionState)
    }

    override fun clearLocation() {
        // Clears the marker on the map host's location layer, if that layer exists.
        userLocationLayer()?.setLocation(null)
    }

    override fun selectionState(): SelectionState = viewModel.selectionState

    override fun setSelectedLocation(resort: LocationCoordinate2D?) {
        userLocationLayer()?.setLocation(resort)
    }

    override fun onResortAdded(resort: LocationCoordinate2D?, resortId: String) {
        mapSearchViewModel.addResort(context, resortId, true)
    }

    /**
     * The fragment itself serves as the coroutine scope.
     */
    override fun coroutineScope(): CoroutineScope = this

    override fun userLocationLayer(): LocationLayer? = mapHost.layer(LocationLayer::class.java)

    override fun getRoot(): CoordinatorLayout? =
        (binding as FragmentMapWithBottomSheetRecyclerViewBinding?)?.root

    override fun invalidate() {
        // Order: the base redraw, then the sheet list's models, then the map from both view
        // models' states.
        super.invalidate()
        getRecyclerView()?.requestModelBuild()
        withState(viewModel, mapSearchViewModel) { state, mapSearchState ->
            mapHost.render(state, mapSearchState)
            // A new selection on the map (a lift, a friend) gets its info sheet.
            val selectedEntry = mapSearchState.searchHighlight
            // The info sheet opens only when the map host reports that the selected entry changed.
            if (mapHost.setSelectedEntry(selectedEntry)) {
                actionsHandler.select(selectedEntry)
            }
        }
    }

    override fun onLocationSettingsRequested() {
        // Does nothing while detached.
        context?.let { showLocationSettings(it) }
    }

    override fun bindView(view: View): ViewBinding {
        return FragmentMapWithBottomSheetRecyclerViewBinding.bind(view)
    }

    override fun onMapSearchVisible(visible: Boolean) {
        mapDelegate?.onMapSearchVisible(visible)
    }

    override fun onResortStarred(resort: LocationCoordinate2D?, resortId: String) {
        mapSearchViewModel.starResort(context, resortId, true)
    }

    /**
     * Unlike mapBottomInset, this is the peek height alone, with no status bar added; without a
     * view it is 0.
     */
    override fun sheetPeekHeight(): Int {
        val sheetRecyclerView = (binding as FragmentMapWithBottomSheetRecyclerViewBinding?)?.sheetRecyclerView
        if (sheetRecyclerView != null) {
            return BottomSheetBehavior.from(sheetRecyclerView).peekHeight
        }
        return 0
    }

    /**
     * The same options object is returned every time.
     */
    override val sheetOptions: MapSheetOptions get() = mapSheetOptions

    override fun onRetry() {
        mapSearchViewModel.onRetry()
    }

    override fun onResortMarkerClicked(view: View?, resort: Resort, mapSource: MapSource, feature: MapFeature) {
        mapDetailPresenter.showFeature(this, view, resort, mapSource, feature)
    }

    override fun onFriendSelected(friend: OnlineFriend, resort: LocationCoordinate2D?) {
        mapSearchViewModel.selectFriend(friend, resort, true)
    }

    override fun onBaseSelected(base: Base) {
        mapDetailPresenter.show(BaseSelection(base), true)
    }

    override fun onResortUnstarred(resort: LocationCoordinate2D?, resortId: String) {
        mapSearchViewModel.unstarResort(context, resortId, true)
    }

    override fun onMapLoaded() {
        // The redraw runs before mapLoaded becomes true, and the presenter is told last.
        invalidate()
        mapLoaded = true
        mapDetailPresenter.onMapLoaded()
    }

    override fun onResortShared(resort: LocationCoordinate2D?, resortId: String) {
        // Every resort action here passes the context and true to the search view model; only taps
        // omit the flag.
        mapSearchViewModel.shareResort(context, resortId, true)
    }
}
