/*
 * Shows one resort on a map with a scrollable bottom sheet, and answers the map sheet host
 * callbacks by forwarding each selection to MapSearchViewModel or MapDetailPresenter. The
 * navigation arguments supply a resort id or slug, which starts the search view model.
 * ResortViewModel state feeds the Epoxy list and, through invalidate, the selected search entry
 * and the detail presenter. A location provider is created in onCreate, attached to the view
 * model, started in onStart, stopped in onStop and disposed in onDestroy. View-bound helpers
 * (sheet controller, map controls, visibility tracker, pending callback) are created in
 * onViewCreated and released in onDestroyView, so their forwarding calls do nothing while no view
 * exists.
 */
package com.zalmetix.slopes.ui.resorts

import com.zalmetix.slopes.R
import librarymembers.*
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import callbacks.DelayedRunnable
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.mapping.ResortSearchBottomSheetView
import com.zalmetix.slopes.ui.mapping.search.MapSearchViewModel
import com.zalmetix.slopes.ui.mapping.search.MapSearchViewModelFactory
import com.zalmetix.slopes.vo.OnlineFriend
import com.google.android.material.bottomsheet.BottomSheetBehavior
import core.SlopesSettings
import dagger.hilt.android.AndroidEntryPoint
import com.zalmetix.slopes.db.Resort
import device.DeviceInfo
import dialogs.alertDialogBuilder
import app.geo.HealthDataUtils
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.stats2.LocaleHelper
import app.stats2.ResortNames
import app.location.AltitudeOffsetManager
import app.location.GpsLocationProvider as LocationManager
import app.location.SimulatedLocationProvider as SimulatedLocationManager
import map.CoordinateMarkerLayer
import app.map3.MapHost
import map.MapStyle
import mapbase.BaseGridFragment
import mapbase.DefaultFragmentOptions
import mapbase.FragmentOptions
import base.simpleController
import app.resort.model.Base
import app.resort.model.MapFeature
import app.resort.model.MapSource
import app.resort.model.Relation
import mapsheet.MapDetailPresenter
import mapstore.MapStore
import app.map.MapControls
import app.map.MapSheetController
import mapui.MapStyles
import mapview.MapSheetHost
import navigation.BaseDestination
import navigation.NavigationHelper
import navigation.Navigator
import navigation.RelationDestination
import navigation.safeNavigate as navigateSafely
import scheduling.PendingCallback
import app.media.ShareHelper
import app.permissions.PermissionUtils.openAppSettings
import app.resort.ActionNavToNorvavexChart
import timber.log.Timber

/**
 * Hilt injects the lateinit fields when the fragment attaches, so onCreate can already read
 * slopesSettings and altitudeOffsetManager.
 */
@AndroidEntryPoint
class ResortFragment : BaseGridFragment<FragmentMapWithBottomSheetRecyclerViewBinding>(), MapSheetHost {

    @Inject
    lateinit var resortViewModelFactory: ResortViewModel.Factory

    @Inject
    lateinit var mapSearchViewModelFactory: MapSearchViewModelFactory

    /**
     * Read in onCreate to choose between the real and simulated location provider, and handed to
     * MapControls.
     */
    @Inject
    override lateinit var slopesSettings: SlopesSettings

    @Inject
    override lateinit var shareDirector: ShareHelper

    @Inject
    override lateinit var altitudeOffsetManager: AltitudeOffsetManager

    /**
     * The map that receives the style from mapStore, that markerLayer is looked up in, and that
     * MapControls drives.
     */
    @Inject
    override lateinit var mapHost: MapHost

    @Inject
    lateinit var navigationHelper: NavigationHelper

    /**
     * Used here only to apply the map style once the view exists.
     */
    @Inject
    lateinit var mapStore: MapStore

    /**
     * Resolves the resort's display name when the norvavex chart is opened.
     */
    @Inject
    lateinit var languageManager: LocaleHelper

    /**
     * Becomes true after the first refreshContent and is never reset; isContentRefreshed exposes
     * it.
     */
    private var hasRefreshedContent = false

    /**
     * Stays null if the fragment had no context in onCreate, which makes the start and stop calls
     * no-ops. It may hold the simulated provider.
     */
    private var locationManager: LocationManager? = null
    /** The location manager's fixes into the view model, from onCreate until onDestroy. */
    private var locationSubscription: io.reactivex.disposables.Disposable? = null

    /**
     * Limits the location-unavailable dialog to one showing per fragment instance. It is not
     * saved, so a recreated fragment may show it again.
     */
    private var hasShownLocationDialog = false

    private var openedNorvavexChart = false

    /**
     * onDestroyView removes this runnable from its handler and clears it, so a delayed callback
     * cannot run after the view is gone.
     */
    var pendingCallback: PendingCallback<Handler, DelayedRunnable>? = null

    /**
     * Exists only between onViewCreated and onDestroyView.
     */
    private var sheetController: MapSheetController? = null

    /**
     * Set by setSheetPosition and by the sheet controller's expansion callback. It resets to false
     * when the view is destroyed.
     */
    private var isSheetShown = false

    /**
     * Null outside the view's lifetime, so setBearing, setCompassVisible and setFollowingUser are
     * then ignored.
     */
    private var mapControls: MapControls? = null

    override val fragmentOptions: FragmentOptions = DefaultFragmentOptions(true)

    /**
     * Handed to MapSheetController when it is built.
     */
    override val peekRatio: Float = 0.5f

    /**
     * Scoped to the fragment rather than its view, so its state survives view recreation.
     */
    val viewModel: ResortViewModel by fragmentViewModel()

    override val mapSearchViewModel: MapSearchViewModel by fragmentViewModel()

    /**
     * Carries resortId, resortSlug, featureType, featureId and showNorvavex.
     */
    val resortState: ResortFragmentArgs by navArgs()

    // Skips the invalidate on the first resume, the initial state is rendered anyway
    private var isFirstResume = true

    /**
     * Attached to the sheet list in onViewCreated and detached in onDestroyView.
     */
    private val visibilityTracker = EpoxyVisibilityTracker()

    /**
     * Lazy, so the presenter is built on first use with this fragment as its host.
     */
    override val mapDetailPresenter: MapDetailPresenter by lazy { MapDetailPresenter(this) }

    override val mapStyle: MapStyle?
        get() = context?.let { MapStyles.forContext(it) }

    /**
     * Each read builds a new controller that renders ResortViewModel state through
     * buildResortModels.
     */
    override val controller: MavericksEpoxyController
        get() = simpleController(viewModel) { state ->
            buildResortModels(state, this@ResortFragment)
        }

    override val bottomSheet: ResortSearchBottomSheetView?
        get() = mGridBinding?.searchSheet

    override fun setFollowingUser(following: Boolean) {
        mapControls?.setFollowingUser(following)
    }

    override fun onRelationSelected(relation: Relation) {
        mapDetailPresenter.navigate(RelationDestination(relation), true)
    }

    override fun onMapItemSelected(name: String?, type: String) {
        showMapItem(name, type)
    }

    override val recyclerView: EpoxyRecyclerView?
        get() = mGridBinding?.sheetRecyclerView

    /**
     * The coordinate is ignored for lifts, trails, peaks, parking, areas and points of interest.
     * Only the id and context are passed, with true as the third argument; the lodge call passes
     * no third argument.
     */
    override fun onLiftSelected(coordinate: LocationCoordinate2D?, id: String) {
        mapSearchViewModel.selectLift(context, id, true)
    }

    /**
     * Takes a snapshot of the current resort state and copies it into the search view model.
     */
    override fun syncMapSearchState() {
        withState(viewModel) { state ->
            mapSearchViewModel.applyResortState(state)
        }
    }

    override fun onTrailSelected(coordinate: LocationCoordinate2D?, id: String) {
        mapSearchViewModel.selectTrail(context, id, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the once-only norvavex flag. It is false on a first launch.
        openedNorvavexChart = savedInstanceState?.getBoolean("openedNorvavexChart") == true
        // Without a context no provider is built and nothing is attached, so locationManager stays
        // null.
        val context = context
        if (context != null) {
            val slopesSettings = slopesSettings
            val altitudeOffsetManager = altitudeOffsetManager
            // The isLocationSimulated setting picks the provider: false gives the GPS provider,
            // and true gives the simulated one, which also receives the settings.
            val locationManager = if (!slopesSettings.isLocationSimulated) {
                LocationManager(context, "ResortFragment", altitudeOffsetManager, true)
            } else {
                Timber.i("ResortFragment: Creating simulated location manager")
                SimulatedLocationManager(context, "ResortFragment", altitudeOffsetManager, slopesSettings)
            }
            // Location updates are disposed with this fragment, whose manager they come from: the
            // view model outlives a recreated fragment.
            val viewModel = viewModel
            locationSubscription = viewModel.attach(locationManager)
            this.locationManager = locationManager
        }
    }

    override fun onDestroy() {
        locationSubscription?.dispose()
        super.onDestroy()
    }

    /**
     * Sheet peek height plus the top inset, for example 600 px + 80 px = 680 px. It is 0 without a
     * binding.
     */
    override val maxRecenterButtonPeekHeight: Int
        get() {
            val binding = mGridBinding ?: return 0
            val peekHeight = BottomSheetBehavior.from(binding.sheetRecyclerView).peekHeight
            return peekHeight + insetsProvider.topInset
        }

    /**
     * The tracker is detached and the pending runnable removed before super releases the view.
     */
    override fun onDestroyView() {
        mGridBinding?.let { visibilityTracker.detach(it.sheetRecyclerView) }
        sheetController?.tearDown()
        sheetController = null
        isSheetShown = false
        mapControls = null
        pendingCallback?.let { it.handler.removeCallbacks(it.callback) }
        pendingCallback = null
        super.onDestroyView()
    }

    override fun setBearing(bearing: Double) {
        mapControls?.setBearing(bearing)
    }

    /**
     * Collapsing the sheet also returns it to its resting position.
     */
    override fun setSheetPosition(expanded: Boolean) {
        isSheetShown = expanded
        sheetController?.setSheetShown(expanded)
        if (!expanded) {
            sheetController?.resetPosition()
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with resumeUpdates in onResume.
        viewModel.pauseUpdates()
    }

    override fun onLocationUnavailable() {
        val context = context
        if (context != null && !hasShownLocationDialog) {
            hasShownLocationDialog = true
            // A title-and-message dialog whose OK button only dismisses it.
            val builder = alertDialogBuilder(context, 0, R.string.location_unavailable_title, R.string.location_unavailable_message)
            builder.setPositiveButton(android.R.string.ok, null)
            builder.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Later resumes re-render, picking up state that changed while paused.
        if (!isFirstResume) {
            invalidate()
        }
        isFirstResume = false
        viewModel.resumeUpdates()
    }

    override fun onLodgeSelected(coordinate: LocationCoordinate2D?, id: String) {
        // Passes only the context and id, with no third argument.
        mapSearchViewModel.selectLodge(context, id)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read back in onCreate.
        outState.putBoolean("openedNorvavexChart", openedNorvavexChart)
    }

    override fun onStart() {
        super.onStart()
        val context = context
        // Updates start only with the location permission granted and location services on.
        // Otherwise the provider stays idle until the next onStart, while onStop stops it either
        // way.
        if (context != null && DeviceInfo.hasLocationPermission(context) && DeviceInfo.isLocationEnabled(context)) {
            locationManager?.startUpdates()
        }
    }

    fun shareResort(resort: Resort) {
        val resortId: String = resort.id
        val resortName: String = ResortNames.getDisplayName(resort, languageManager)
        // A missing distance becomes 0f; a distance of 12.5 becomes 12.5f.
        val distance = resort.distance?.toFloat() ?: 0f
        navigateSafely(ActionNavToNorvavexChart(resortId, resortName, distance))
    }

    override val isContentRefreshed: Boolean
        get() = hasRefreshedContent

    override fun onStop() {
        super.onStop()
        locationManager?.stopUpdates()
    }

    override fun setQuery(query: String?) {
        mapSearchViewModel.search(query)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mGridBinding?.let { binding ->
            // Location button, kept below the status bar
            val locateButton: View = binding.locateButton
            // The cast requires the button's parent to give it margin layout params.
            val layoutParams = locateButton.layoutParams as ViewGroup.MarginLayoutParams
            val topInset = insetsProvider.topInset
            // For example, a 48 px spacer with a 72 px inset gives a 120 px top margin.
            layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.backup_top_spacer) + topInset
            locateButton.layoutParams = layoutParams
            locateButton.setOnClickListener { mapControls?.centerOnUserLocation() }
            visibilityTracker.attach(binding.sheetRecyclerView)
            // The map search sheet starts hidden, as the older search presenter's bind left it (shown, it covered the resort's sheet).
            binding.searchSheet.behavior.apply { isHideable = true; state = BottomSheetBehavior.STATE_HIDDEN }

            // Peek height of the bottom sheet
            mGridBinding?.let { sheetBinding ->
                val headerHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    101f,
                    resources.displayMetrics
                ).roundToInt()
                val rowHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    76f,
                    resources.displayMetrics
                ).roundToInt()
                val spacing = resources.getDimensionPixelSize(R.dimen.settings_top_spacer)
                // 101 dp of header, one 76 dp row, the spacer and the bottom inset. At density
                // 2.0, with a 32 px spacer and a 48 px inset, that is 202 + 152 + 32 + 48 = 434
                // px.
                val desiredHeight = (headerHeight + rowHeight + spacing + insetsProvider.bottomInset).toDouble()
                BottomSheetBehavior.from(sheetBinding.sheetRecyclerView).peekHeight = desiredHeight.roundToInt()
            }

            // The offset lambda reads mapControls when it is called, so offsets reported before
            // MapControls is assigned below are dropped.
            val sheetController = MapSheetController(
                binding,
                peekRatio,
                { offset: Float -> mapControls?.setSheetOffset(offset) },
                { expanded: Boolean -> isSheetShown = expanded }
            )
            // Set up before MapControls is built, because MapControls receives references to this
            // controller's setSupports3D and setFrameVisible.
            sheetController.setUp()
            this.sheetController = sheetController
            mapControls = MapControls(
                this,
                binding.zoomOutButton,
                binding.recenterButton,
                binding.compassView,
                mapHost,
                slopesSettings,
                insetsProvider,
                "resort_3d",
                "interactive_settings_learn_more",
                sheetController::setSupports3D,
                binding.zoomInButton,
                sheetController::setFrameVisible
            )
        }

        val mapHost = mapHost
        val styleName = mapStyleName
        if (styleName != null) {
            // Launched in the view's lifecycle scope, so a style load still running is cancelled
            // with the view. It is skipped when mapStyleName is null.
            viewLifecycleOwner.lifecycleScope.launch {
                mapStore.applyStyle(mapHost, styleName)
            }
        }

        // Load the resort by id, or look it up by its slug when no id was passed
        val mapSearchViewModel = mapSearchViewModel
        val resortId = resortState.resortId
        val resortSlug = resortState.resortSlug
        val navigationHelper = navigationHelper
        // A blank id (empty or whitespace) switches to the slug lookup, whose callback starts the
        // view model with the id it found.
        if (!resortId.isBlank()) {
            mapSearchViewModel.initWithResort(resortId, navigationHelper)
        } else {
            mapSearchViewModel.findResort(resortSlug) { foundResortId ->
                mapSearchViewModel.initWithResort(foundResortId, navigationHelper)
            }
        }

        // uniqueOnly with an id delivers each distinct error once, so a recreated view does not
        // show the same error again. Null means no error and is ignored.
        viewModel.onEach(ResortState::loadError, uniqueOnly("loadError")) { loadError ->
            if (loadError != null) {
                showError(loadError)
            }
        }
    }

    override fun onMapLoaded() {
        // A deep-linked feature opens only when both its type and id were passed. The id and slug
        // are both forwarded because the id may be blank.
        val featureType = resortState.featureType ?: return
        val featureId = resortState.featureId ?: return
        mapSearchViewModel.openFeature(
            resortState.resortId,
            resortState.resortSlug,
            navigationHelper,
            featureType,
            featureId
        )
    }

    override fun clearMarker() {
        // A null coordinate clears the marker. Nothing happens if the map has no marker layer.
        markerLayer?.setCoordinate(null)
    }

    override val navigator: Navigator
        get() = navigationHelper

    override fun showMarker(coordinate: LocationCoordinate2D?) {
        markerLayer?.setCoordinate(coordinate)
    }

    override fun onPeakSelected(coordinate: LocationCoordinate2D?, id: String) {
        mapSearchViewModel.selectPeak(context, id, true)
    }

    override val scope: CoroutineScope
        get() = this

    override val markerLayer: CoordinateMarkerLayer?
        get() = mapHost.layer(CoordinateMarkerLayer::class.java)

    override val root: CoordinatorLayout?
        get() = mGridBinding?.rootLayout

    override fun invalidate() {
        super.invalidate()
        // Runs after super so the list renders first. Then, while a resort is loaded, it becomes
        // the selected search entry on every invalidate.
        withState(viewModel) { state ->
            val resort = state.resort
            if (resort != null) {
                mapSearchViewModel.setSelectedEntry(HealthDataUtils.toSearchEntry(resort))
            }
            // Opens the norvavex chart at most once per fragment. The flag is set before
            // navigating, so a nested invalidate cannot navigate twice, and it is saved in
            // onSaveInstanceState so recreating the fragment does not reopen the chart.
            if (resortState.showNorvavex && !openedNorvavexChart && resort != null) {
                openedNorvavexChart = true
                shareResort(resort)
            }
        }
        // Reads both view models in one snapshot, so the presenter never sees one state newer than
        // the other.
        withState(viewModel, mapSearchViewModel) { state, mapSearchState ->
            mapDetailPresenter.update(state, mapSearchState)
        }
    }

    override fun openSettings() {
        val context = context
        if (context != null) {
            openAppSettings(context)
        }
    }

    override fun bind(view: View): FragmentMapWithBottomSheetRecyclerViewBinding {
        return FragmentMapWithBottomSheetRecyclerViewBinding.bind(view)
    }

    override fun setCompassVisible(visible: Boolean) {
        mapControls?.setCompassVisible(visible)
    }

    override fun onParkingSelected(coordinate: LocationCoordinate2D?, id: String) {
        mapSearchViewModel.selectParking(context, id, true)
    }

    /**
     * Peek height alone, without the top inset that maxRecenterButtonPeekHeight adds. It is 0
     * without a binding.
     */
    override val contentAltitude: Int
        get() {
            val sheetRecyclerView = mGridBinding?.sheetRecyclerView ?: return 0
            return BottomSheetBehavior.from(sheetRecyclerView).peekHeight
        }

    override fun clearSelection() {
        mapSearchViewModel.clearSelection()
    }

    override fun onMapSelected(view: View?, resort: Resort, mapSource: MapSource, feature: MapFeature) {
        mapDetailPresenter.showFeature(this, view, resort, mapSource, feature)
    }

    override fun onFriendSelected(friend: OnlineFriend, location: LocationCoordinate2D?) {
        mapSearchViewModel.selectFriend(friend, location, true)
    }

    override fun onBaseSelected(base: Base) {
        mapDetailPresenter.navigate(BaseDestination(base), true)
    }

    override fun onAreaSelected(coordinate: LocationCoordinate2D?, id: String) {
        mapSearchViewModel.selectArea(context, id, true)
    }

    override fun refreshContent() {
        // invalidate runs before the flag is set, so during the first refresh isContentRefreshed
        // still reports false.
        invalidate()
        hasRefreshedContent = true
        mapDetailPresenter.refresh()
    }

    override fun onPointOfInterestSelected(coordinate: LocationCoordinate2D?, id: String) {
        mapSearchViewModel.selectPointOfInterest(context, id, true)
    }
}
