package app.library

import librarymembers.*
import android.util.TypedValue
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import app.deeplink.AppPreferences
import app.common.screenHeight
import app.common.screenWidth
import app.data.LibraryItemInfo
import app.stats2.LayoutMode
import app.location.AltitudeOffsetManager
import app.location.GpsLocationProvider
import app.location.SimulatedLocationProvider
import app.map.MapSpot
import app.map.adjustForKeyboard
import app.map.anchorForContext
import app.map.anchorForView
import app.map.distanceFromBottom
import app.map3.CameraFit
import app.map3.FocusId
import app.map3.MapController
import com.zalmetix.slopes.location.LocationCoordinate2D
import app.map3.MapHost
import app.map3.MapInset
import app.map3.PanelState
import app.media.ShareHelper
import app.permissions.PermissionUtils
import app.radar.InfoSheetView
import app.radar.LibraryItemInfoView
import app.radar.MapSpotInfoView
import app.radar.RadarUser
import export.MapItemExporter
import app.ui.base.BaseFragment
import app.util4.CommonUtils
import account.WorkerFactory.Companion.layoutMode as layoutModeOf
import com.zalmetix.slopes.ui.widget.IgnoringBottomSheetBehavior
import com.google.android.gms.internal.measurement.M1_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.math.max
import mapui.MapOverlayItem
import androidx.appcompat.widget.PopupMenu
import com.airbnb.mvrx.withState
import app.db.ActionBlock
import app.util3.AppHelpers
import com.zalmetix.slopes.R

/**
 * Manages the library item bottom sheet on the map: attaching sheet views, location tracking,
 * map insets and library layers via [MapController].
 */
class BottomSheetController(
    val activity: BaseFragment,
    val viewModel: LibraryItemViewModel,
    private val slopesSettings: AppPreferences,
    private val altitudeOffsetManager: AltitudeOffsetManager,
    val mapItemExporter: MapItemExporter,
    val shareDirector: ShareHelper,
    private val layoutProvider: () -> CoordinatorLayout?,
    private val mapHost: MapHost,
    private val mapLayerProvider: () -> MapController?,
    private val minHeightProvider: () -> Int,
    private val offset: Int,
    private val visibilityListener: (Boolean) -> Unit,
    private val closeCallback: () -> Unit
) {
    /**
     * The guide's form: its own map selections go to [onMapSelection] (it calls back here); while
     * an item sheet shows, the guide's sheet collapses, and once it closes the guide reloads,
     * scrolls to the top and expands its sheet again.
     */
    constructor(
        activity: com.zalmetix.slopes.ui.guide.GuideFragment, viewModel: LibraryItemViewModel, slopesSettings: AppPreferences,
        altitudeOffsetManager: AltitudeOffsetManager, mapItemExporter: MapItemExporter, shareDirector: ShareHelper,
        onMapSelection: (selection.MapSelection) -> Unit, mapHost: MapHost, onReload: () -> Unit, onScrollTop: () -> Unit,
        offset: Int, onCollapse: () -> Unit, onExpand: () -> Unit,
    ) : this(activity, viewModel, slopesSettings, altitudeOffsetManager, mapItemExporter, shareDirector,
        { activity.view as? CoordinatorLayout }, mapHost, { mapHost.findFeature(MapController::class.java) }, { 0 },
        offset, { shown: Boolean -> if (shown) onCollapse() }, { onReload(); onScrollTop(); onExpand() })

    /**
     * The library list's form: while an item's sheet shows, the list's details are told so
     * ([onDetailsVisible]); once it closes, nothing stays highlighted and the list rebuilds.
     */
    constructor(
        activity: com.zalmetix.slopes.ui.library.LibraryListFragment, viewModel: LibraryItemViewModel, slopesSettings: AppPreferences,
        altitudeOffsetManager: AltitudeOffsetManager, mapItemExporter: MapItemExporter, shareDirector: ShareHelper,
        listType: () -> SourceKind, mapHost: MapHost, mapController: () -> MapController?, rebuild: () -> Unit,
        offset: Int, highlight: (Set<String>) -> Unit, onDetailsVisible: (Boolean) -> Unit,
    ) : this(activity, viewModel, slopesSettings, altitudeOffsetManager, mapItemExporter, shareDirector,
        { activity.view as? CoordinatorLayout }, mapHost, mapController, { 0 },
        offset, onDetailsVisible, { onDetailsVisible(false); highlight(emptySet()); rebuild() })

    /** Whether an item's sheet shows (attached and not hidden). */
    fun hasSelection(): Boolean = currentView != null && sheetBehavior?.state != BottomSheetBehavior.STATE_HIDDEN
    val isShowingDetails: Boolean get() = hasSelection()

    /** Back on the library list: an item's sheet closes, else the list goes back. */
    fun onBackPressed() {
        if (hasSelection()) collapseSheet() else androidx.navigation.fragment.NavHostFragment.findNavController(activity).navigateUp()
    }

    /** A saved item opens in the sheet. */
    fun openItem(id: String) = loadItem(id)

    /** A saved item (the guide's list, a map pin) opens in the sheet, which peeks as its stored type needs (computePeekHeight). */
    fun loadItem(id: String) = loadFeature(id, viewModel.userLibraryStore.mapFeatureQueries.selectById(id).executeAsOneOrNull()?.type, null)

    /**
     * Cancelled by collapseSheet, loadFeature and showSpotSheet, so only the latest sheet load can
     * attach a view.
     */
    private var loadJob: Job? = null
    var currentView: InfoSheetView? = null
    private var currentFeatureId: String? = null
    private var hasItems: Boolean = false
    var sheetBehavior: IgnoringBottomSheetBehavior<View>? = null
    var savedTop: Int? = null
    private var locationManager: GpsLocationProvider? = null
    private var subscription: Disposable? = null

    /**
     * Starts disabled; attachSheetView enables it once a sheet view is mounted.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            collapseSheet()
        }
    }

    private val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    // When expanded, back is intercepted only if the sheet was given a non-empty
                    // item list.
                    backCallback.isEnabled = hasItems
                }

                BottomSheetBehavior.STATE_COLLAPSED -> {
                    backCallback.isEnabled = true
                }

                BottomSheetBehavior.STATE_HIDDEN -> {
                    // Runs when the sheet is hidden, which is when it closes.
                    closeCallback()
                    backCallback.isEnabled = false
                }
            }
        }
    }

    val isTracked: Boolean

    init {
        val pending = viewModel.pendingReturn
        // True only when a pending return exists and was stored as tracked.
        isTracked = pending != null && pending.isTracked
        if (pending == null) {
            // With a pending return the state is kept here; the restore on ON_START resets it
            // through loadFeature.
            viewModel.reset()
        }
        // Bound to the view lifecycle, so the callback goes away with the view.
        activity.requireActivity().onBackPressedDispatcher.addCallback(activity.viewLifecycleOwner, backCallback)
        activity.i(viewModel, M2.e0_2.c) { state ->
            (currentView as? LibraryItemInfoView)?.bindState(state)
        }
        // The pending item is reopened once, on the first start of the view lifecycle.
        var restoreState = pending
        activity.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                restoreState?.let { loadFeature(it.id, it.type, null) }
                restoreState = null
            }
        })
    }

    fun collapseSheet() {
        // Cancelling first stops a pending load from reattaching a sheet after it is hidden.
        loadJob?.cancel()
        sheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Enable or disable GPS location tracking for the current sheet.
     */
    fun setTracking(tracking: Boolean) {
        if (!tracking) {
            // The manager is stopped but kept, so turning tracking back on reuses it.
            subscription?.dispose()
            subscription = null
            locationManager?.stopUpdates()
            return
        }

        // Already subscribed, so a second call adds no duplicate subscription.
        if (subscription != null) return

        // Without a context or location permission this does nothing; a later call can try again.
        val context = activity.context ?: return
        if (!PermissionUtils.hasLocationPermission(context)) return

        // The provider kind is fixed when first created; changing the simulated-location setting
        // later does not replace it.
        val manager = locationManager ?: run {
            val tag = BottomSheetController::class.java.simpleName
            if (!slopesSettings.isUseSimulatedLocations) {
                GpsLocationProvider(context, tag, altitudeOffsetManager, false)
            } else {
                Ze.d_2.a.f("$tag: Creating simulated location manager")
                SimulatedLocationProvider(
                    context,
                    tag,
                    altitudeOffsetManager,
                    slopesSettings
                )
            }
        }.also { locationManager = it }

        // Updates are moved to the main thread because they touch the sheet view.
        subscription = manager.locationUpdates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { location -> currentView?.updateLocation(location) }
        manager.startUpdates()
    }

    /** Adds [list] as a library layer on [mapController], framed with [CameraFit]. */
    fun addLibraryLayer(
        mapController: MapController,
        name: String,
        list: List<*>,
        maxElevation: Double,
    ) {
        // An empty list changes neither the inset nor the overlay.
        if (list.isEmpty()) return
        val layer = layoutProvider() ?: return
        val inset = anchorForContext(layer.context)
        mapController.applyInset(inset)
        // The key includes the list's hash, so the same name with different contents gets a
        // different key.
        mapController.setOverlay(
            "library-${name}-${list.hashCode()}",
            CameraFit(list.filterIsInstance<LocationCoordinate2D>(), 13.1, maxElevation)
        )
    }

    val isShowing: Boolean get() = currentView != null

    /** Navigates with [directions], first storing a [PendingReturn] for [info] on the view model. */
    fun showSheetContent(info: LibraryItemInfo, directions: NavDirections) {
        val tracked = hasItems
        // hasItems is stored as the tracked flag and read back as isTracked on the next init.
        viewModel.pendingReturn = PendingReturn(info.id, info.type, tracked)
        val fragmentTag = activity.tag
        // The fragment tag is registered only for tracked returns, and only when the fragment has
        // a tag.
        if (tracked && fragmentTag != null) {
            mapHost.visibleFocusIds.add(FocusId(fragmentTag))
        }
        CommonUtils.safeNavigateByAction(activity, directions)
    }

    fun loadFeature(featureId: String, type: String?, list: List<*>?) {
        val showSheet = { animate: Boolean -> showSummarySheet(featureId, type, list, animate) }
        loadJob?.cancel()
        val model = viewModel
        model.reset()
        val store = model.userStore
        // Missing id or initials become empty strings; the photo URL stays nullable.
        val currentUserId = store.getUserId().orEmpty()
        val currentUserInitials = store.getInitials().orEmpty()
        val currentUserPhotoUrl = store.getPhotoUrl()

        model.dispatch {
            it.copy(
                featureId = featureId,
                userId = currentUserId,
                userInitials = currentUserInitials,
                userAvatarUrl = currentUserPhotoUrl
            )
        }
        val itemFlow = model.observeItem(featureId)
            .onEach { item -> model.onItemLoaded(item) }
        model.itemJob = model.setOnEach(itemFlow) { state, item -> state.copy(featureId = featureId, feature = item) }
        model.statsJob = model.viewModelScope.launch { model.loadStats(featureId) }

        // Launched in the view lifecycle scope, so the sheet is never shown after the view is
        // destroyed.
        loadJob = activity.viewLifecycleOwner.lifecycleScope.launch {
            showSheet(true)
        }
    }

    /** Shows the sheet for a map overlay selection; no selection hides the sheet. */
    fun showItem(item: MapOverlayItem?) {
        when (item) {
            null -> collapseSheet()
            is MapOverlayItem.Feature -> if (currentFeatureId != item.id) loadFeature(item.id, item.type, null)
            is MapOverlayItem.Spot -> showSpotSheet(item.spot)
        }
    }

    /** A map tap or long-press the screen forwards: a picked overlay item (feature or spot) shows in the sheet. */
    fun onMapAction(action: controls.MapAction) {
        (action as? MapOverlayItem)?.let { showItem(it) }
    }

    /** Load [featureId] only when the sheet isn't already on it. */
    fun loadFeatureIfNew(featureId: String) {
        // Compares with the tag given to attachSheetView; spot sheets store null, so any id loads
        // after one.
        if (currentFeatureId == featureId) return
        loadFeature(featureId, null, null)
    }

    /**
     * Mount a [MapSpotInfoView] for the given [spot] as the sheet content and focus the map on it.
     */
    fun showSpotSheet(spot: MapSpot) {
        loadJob?.cancel()
        val layer = layoutProvider() ?: return
        viewModel.reset()
        val title = spot.name ?: layer.context.getString(R.string.map_spot_unnamed)
        val info = MapSpotInfoView(layer.context).apply {
            val store = viewModel.userStore
            user = RadarUser(
                store.getUserId().orEmpty(),
                store.getInitials().orEmpty(),
                store.getPhotoUrl()
            )
            this.spot = spot
            setMetricType(this@BottomSheetController.slopesSettings.metricType)
            onMenuClick = { anchor -> showSpotMenu(anchor, title, spot) }
            onSavePlace = { viewModel.savePlace(spot) }
            onCopyCoordinate = { copyCoordinate(title, spot.coordinate) }
            onFixLocation = { showLocationFix() }
        }
        // A spot sheet has no item list, so back is not intercepted once it is expanded.
        hasItems = false
        attachSheetView(
            layer,
            info,
            null,
            computePeekHeight(layer, LibraryItemType.PLACE),
            true
        )
        currentMapController()?.apply {
            // The item selection is cleared before the spot is shown.
            setSelection(emptySet(), false)
            setSpot(spot, anchorForContext(layer.context))
            spot.bounds?.let { bounds ->
                addLibraryLayer(
                    this,
                    "spot-${spot.coordinate}",
                    bounds,
                    zoom ?: 0.0
                )
            }
        }
    }

    /** Layer [MapController] matching this fragment, or null if not mounted or focus moved. */
    fun currentMapController(): MapController? {
        val mlc = mapLayerProvider() ?: return null
        // A controller whose id differs from this fragment's tag belongs to another fragment and
        // is ignored.
        return if (mlc.id == activity.tag) mlc else null
    }

    fun computePeekHeight(layer: CoordinatorLayout, type: LibraryItemType?): Int {
        // Example: ROUTE with a 360 dp narrow side gives 360 × 0.33 − 32 = 86.8, so 197 + 86.8 =
        // 283.8 dp.
        val peekDp = when (type) {
            LibraryItemType.PLACE -> 212f
            LibraryItemType.ROUTE -> 197f
            else -> return 0
        }
        val context = layer.context
        val res = layer.resources

        val availableWidth = if (layoutModeOf(context) == LayoutMode.PANE) {
            350f
        } else {
            // Taking the smaller side keeps the height the same after rotation; dividing by
            // density converts pixels to dp.
            minOf(
                screenWidth(context),
                screenHeight(context)
            ) / res.displayMetrics.density
        }

        val mapHeightDp = (availableWidth * 0.33f) - 32f
        val totalDp = peekDp + mapHeightDp

        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            totalDp,
            res.displayMetrics
        )
        return com.bumptech.glide.d_2.L(px) + this@BottomSheetController.offset
    }

    /** Populate the persistent sheet with a [LibraryItemInfoView] for the item [name]. */
    fun showSummarySheet(name: String, type: String?, list: List<*>?, animate: Boolean) {
        val info = layoutProvider() ?: return
        val isPlace = LibraryItemType.findByRaw(type) == LibraryItemType.PLACE
        val summary = LibraryItemInfoView(info.context).apply {
            setPlace(isPlace)
            setMetricType(this@BottomSheetController.slopesSettings.metricType)
            onMenuClick = { anchor -> showMenu(anchor) }
            onRetryClick = viewModel::retryStats
            onFixLocation = { showLocationFix() }
            onCopyCoordinate = { withState(viewModel) { it.feature }?.let { f -> f.coordinate()?.let { copyCoordinate(f.name, it) } } }
        }
        // True only for a non-empty list, which also decides whether a library layer is added
        // below.
        hasItems = !list.isNullOrEmpty()
        attachSheetView(
            info,
            summary,
            name,
            computePeekHeight(info, LibraryItemType.findByRaw(type)),
            animate
        )
        // Binds the current state right away; later states arrive through the observer set up in
        // init.
        summary.bindState(withState(viewModel) { it })
        currentMapController()?.apply {
            setSpot(null, null)
            setSelection(setOf(name), true)
            if (!list.isNullOrEmpty()) addLibraryLayer(this, name, list, zoom ?: 0.0)
        }
    }

    /** Pads the map so its visible area sits above the sheet, or beside it in the pane layout. */
    fun updateMapPadding(view: View) {
        val mapController = currentMapController() ?: return
        savedTop = view.top
        // The pane layout takes its inset from the view and skips the bottom-panel inset.
        if (layoutModeOf(view.context) == LayoutMode.PANE) {
            val inset = view.anchorForView()
            mapController.setInset(inset, true)
            return
        }
        val shown = view.adjustForKeyboard(view.distanceFromBottom())
        val inset = MapInset(PanelState.BOTTOM, shown.toDouble())
        mapController.setInset(inset, true)
    }

    /**
     * Attach [template] to the coordinator layer as the persistent sheet view, replacing any
     * prior attached view. Safe to call repeatedly; the previous view is removed first.
     */
    fun attachSheetView(layer: CoordinatorLayout, template: InfoSheetView, tag: String?, peek: Int, isFilledPlaceholder: Boolean) {
        val prior = currentView
        if (prior != null) {
            // The old view's location subscription is disposed, so tracking below subscribes again
            // for the new view.
            sheetBehavior?.removeBottomSheetCallback(sheetCallback)
            layer.removeView(prior)
            subscription?.dispose()
            subscription = null
        }
        template.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Padding is computed once the view is attached to the window.
                updateMapPadding(template)
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
        currentView = template
        // loadFeatureIfNew reads this to skip reloading the item already shown.
        currentFeatureId = tag

        // The peek height never drops below the provider's minimum.
        val peek = max(this.minHeightProvider(), peek)
        sheetBehavior = M1_2.f0(
            layer,
            template,
            peek,
            this.offset,
            sheetCallback,
            "library-item-sheet",
            isFilledPlaceholder
        )
        // Back is intercepted whenever a sheet view is attached, whatever its state.
        backCallback.isEnabled = true
        visibilityListener(true)
        // Tracking runs only for spot sheets or item views that show the location button.
        val canTrack = currentView is MapSpotInfoView ||
                (currentView as? LibraryItemInfoView)?.followsCompass == true
        if (!canTrack) {
            setTracking(false)
            return
        }
        // Location tracking only starts while the view lifecycle is resumed.
        val lifecycle = activity.viewLifecycleOwner.lifecycle
        setTracking(lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
    }

    /** The sheet's "fix location" (the place box's button): tracking starts once location is allowed, else the app's settings open to allow it. */
    fun showLocationFix() {
        val context = activity.context ?: return
        if (PermissionUtils.hasLocationPermission(context)) setTracking(true) else PermissionUtils.openAppSettings(context)
    }

    /** Copies the [coordinate] under [title] to the clipboard. */
    fun copyCoordinate(title: String, coordinate: LocationCoordinate2D) = AppHelpers.copyCoordinate(activity, coordinate, title)

    /** The spot sheet's menu: save the spot as a place, copy its coordinate. */
    fun showSpotMenu(anchor: View, title: String, spot: MapSpot) = PopupMenu(anchor.context, anchor).apply {
        menu.add(0, 0, 0, R.string.save_place)
        menu.add(0, 1, 1, R.string.copy_coordinate)
        setOnMenuItemClickListener { item -> if (item.itemId == 0) viewModel.savePlace(spot) else copyCoordinate(title, spot.coordinate); true }
    }.show()

    /** The item sheet's menu (ActionBlock 23 builds it from the shown item; LibraryMenuActions kind 0 runs its items). */
    fun showMenu(anchor: View) = withState(viewModel) { ActionBlock(23, this, anchor).invoke(it) }

    /** A menu action that leaves for another screen ([directions]) about [feature]: the sheet reopens on it on return. */
    fun performAction(feature: app.db.UserMapFeature, directions: NavDirections) =
        showSheetContent(LibraryItemInfo(feature.id, feature.type), directions)

    private fun app.db.UserMapFeature.coordinate(): LocationCoordinate2D? =
        if (center_lat != null && center_long != null) LocationCoordinate2D(center_lat, center_long) else null
}
