/*
 * Hosts the resort map screen: it builds a texture-backed Mapbox map view inside the given
 * container, wires the tap menu, dropped pin, markers and overlay controllers to it, and keeps the
 * camera and the visible layers in step with the screen shown now. Style, preference and
 * user-feature changes arrive as Rx streams on the main thread, and each of them eventually goes
 * through updateMapStyle or updateLayers, which turn the stored data (amenities, lift and trail
 * status, recording track, friends) into map features. Camera requests all pass through
 * moveCounter: every focus, bearing or layout move takes a new number, and callbacks holding an
 * older number drop themselves. Lifecycle callbacks attach the map view in onStart and detach it
 * in onStop.
 */
package app.map3

import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import app.activities.ActivitiesController
import app.anim.AnimationEndListener
import app.cash.sqldelight.Query
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.common.DatabaseHolder
import app.common.FitResultCallback
import app.common.MappedFlow
import app.common.StyleStore
import app.common.UserFeatureLayer
import app.core.SnapshotController
import app.db.DbMappers
import app.db.UserMapFeatureRow
import app.geo.lineLength
import app.geo.placementScore
import app.geo.sliceLine
import app.geo.toPoint
import app.geo.toPolygon
import app.map3.PanelState
import app.layout.sheetFrame
import app.layout.sidePanelWidth
import app.layout.toEdgeInsets
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.Location as LocationPoint
import app.map.activity.ActivityOverlayController
import app.map4.MapAnnotationController
import app.map.icons.FocusCameraCallback
import app.map.MapIcon
import app.map.layers.ColorPair
import app.map.layers.LayerVisibility
import app.map.layers.MapLayerRenderer
import app.map.layers.MapStyleConfig
import app.map.layers.TrailFilter
import app.map.layers.TrailRange
import app.map.lifts.LiftAnnotationCreator
import app.map.pin.DroppedPinController
import app.map.tapmenu.TapMenuController
import app.map.util.bitmap
import app.map.util.pointAlong
import app.maphost.support.CameraCallbacks
import app.maphost.support.HostFunctions
import app.map.friends.FriendLocation
import app.model.FriendStatus
import app.model.LiftDetails
import app.records.MapStyle
import app.model.MapStyles
import app.purchase.Premium
import app.resort.model.Amenity
import app.resort.StatusClosed
import app.resort.StatusClosedForDay
import app.resort.StatusHold
import app.resort.StatusOpen
import app.resort.StatusOpenLimited
import app.resort.StatusOpening
import app.resort.StatusPartial
import app.resort.StatusPartialRange
import app.resort.StatusScheduled
import app.resortdata.AmenityCollector
import app.status.LiftStatusData
import app.status.ResortStatus
import app.status.TrailStatusData
import app.tap.HostTapCallback
import app.stats2.LayoutMode
import app.track.secondsBetween
import app.ui.PresenterLayoutListener
import app.util.distanceBetween
import app.util.isDarkMode
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.google.gson.JsonPrimitive
import com.mapbox.common.Cancelable
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.MultiLineString
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CameraState
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapInitOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.plugin.animation.MapAnimationOptions.Companion.mapAnimationOptions
import com.mapbox.maps.plugin.animation.camera
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.turf.TurfMeasurement
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.rx3.rxSingle
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.tan

/**
 * The primary form: mapSize picks the edge the default insets are measured from, headerHeight
 * feeds the bottom-sheet inset, and visibilityCheck returning true keeps the map hidden even when
 * it is asked to show.
 */
class MapHostPresenter(
    val host: MapHost,
    val containerView: ViewGroup,
    val loadingView: ImageView,
    val navController: NavController,
    val headerHeight: () -> Int,
    val mapSize: PanelState,
    val visibilityCheck: () -> Boolean,
    val featureEnabled: (Any?) -> Any?,
) : DefaultLifecycleObserver {

    /**
     * The form MainActivity builds the presenter in: the bottom navigation's height
     * ([mapProvider]), the window layout (a pane at the side, else a sheet at the bottom), whether
     * the welcome screen keeps the map hidden ([ageFilter]) and the action that saves a dropped pin
     * as a place ([contourStateProvider]).
     */
    constructor(
        host: MapHost,
        root: ViewGroup,
        mapHostView: ImageView,
        navController: NavController,
        mapProvider: () -> Any?,
        paneWidth: LayoutMode,
        ageFilter: () -> Any?,
        contourStateProvider: (Any?) -> Any?,
    ) : this(
        host,
        root,
        mapHostView,
        navController,
        { mapProvider() as Int },
        if (paneWidth == LayoutMode.PANE) PanelState.START else PanelState.BOTTOM,
        { ageFilter() as Boolean },
        contourStateProvider,
    )

    /** The main-thread handler, under the name MainActivity's teardown uses. */
    val handler: Handler
        get() = mainHandler

    /** The destination listener added in init, under the name MainActivity removes it by. */
    val destinationListener: NavigationListener
        get() = navigationListener

    /**
     * The recording track last turned into the track feature; updateLayers compares its size and
     * last timestamp with recordingTrack to skip rebuilding an unchanged track.
     */
    var displayedTrack: List<LocationPoint>? = null
    var resortStatus: ResortStatus? = null
    var selectedFeature: UserMapFeatureRow? = null
    /** The map search's selection the screen's map shows (a resort feature, a friend), set through MapHost.setSelectedEntry. */
    var selectedEntry: app.filter.Condition? = null
    /**
     * When set, replaces the computed default inset in edgeInsets.
     */
    var customPadding: MapInset? = null
    var lastCenter: LocationCoordinate2D? = null
    /**
     * The inset and flag handed to the annotation controller's applyInset; while null,
     * applyMapInsets uses the default inset with true.
     */
    var pendingInsets: Pair<MapInset, Boolean>? = null
    var lastLongitude: Double? = null
    var lastLatitude: Double? = null
    var centerLocked = false
    var pendingCenter: LocationCoordinate2D? = null
    /**
     * Only while this holds does updateCamera move the camera to the track's last point.
     */
    var followingUser = false
    var userInteracted = false
    /**
     * The pitched camera whose terrain was missing, saved with the moveCounter value of that
     * moment so a later check can tell whether a newer move replaced it.
     */
    var pendingOptions: CameraOptions? = null
    var userFeatureLayer: UserFeatureLayer? = null
    var pendingMoveId = 0
    var userFeatures: List<UserMapFeatureRow>? = null
    /**
     * While true, scheduleRedraw does nothing, so no snapshot is taken before terrain has had its
     * chance to load.
     */
    var terrainHintShown = false
    var terrainLoaded = false
    /**
     * Set by updateLayers on its first contour pass that is not VISIBLE; a VISIBLE contour layer
     * is passed on only once this has been set.
     */
    var contourApplied = false
    /**
     * locationFocusCounter hands out tokens for showFocus and resetMapState; locationFocusToken
     * holds the one resetMapState took last.
     */
    var locationFocusPending = false
    var locationFocusCounter = 0
    var locationFocusToken = 0
    /** What the screen shown now asks of the map (its ScreenPresets entry; NavigationListener sets it). */
    internal var mapConfiguration: MapSpec? = null
    var listener: MapHostListener? = null
    var styleConfig: MapStyleConfig? = null
    /**
     * Gate for updateLayers and scheduleRedraw; updateMapStyle resets it to false whenever the
     * style URI changes, so nothing is drawn into a style that has not loaded.
     */
    var styleReady = false

    /** Whether the map's style has loaded (the stand-in's style-loaded signal sets [styleReady]); StyleGetter reads it. */
    val mapReady: Boolean
        get() = styleReady

    /** The route crop screen's layers (the kept part of the route and its ends), drawn into the loaded style. */
    val garvaTecLayers by lazy { GarvaTecLayers(containerView.context, StyleGetter(this, 0)) }
    var currentStyle: MapStyle? = null
    /**
     * The URI last given to the snapshot and annotation controllers; updateMapStyle reapplies the
     * style only when the newly chosen URI differs from it.
     */
    var currentStyleUri: String? = null
    var premiumFeature: PremiumFeature? = null
    /**
     * Result of the last premium check in updateMapStyle; premium layers, 3D, the chosen style and
     * live trail status all depend on it.
     */
    var hasPremium = false
    /** Whether the map's premium features (3D, styles) are unlocked, as the map controls read it. */
    val hasPremiumAccess: Boolean
        get() = hasPremium
    /**
     * False until the first focus camera has been set; that first camera is applied at once, never
     * animated.
     */
    var cameraInitialized = false
    /**
     * The id of the item the camera is focused on; its camera state is saved under this id when a
     * non-animated bearing change lands.
     */
    var focusId: String? = null
    var focusTarget: CameraTarget? = null
    /**
     * Cleared whenever focusItem switches to a different id.
     */
    var focusCameraOptions: CameraOptions? = null
    var focusAnimating = false
    /**
     * The easeTo in flight; a new bearing or focus move cancels it before starting.
     */
    var cameraAnimation: Cancelable? = null
    /**
     * Move token: each new camera move increments it, and delayed work compares its own copy
     * against it.
     */
    var moveCounter = 0
    /**
     * While gestures run, scheduleRedraw takes no snapshot.
     */
    var gesturesActive = false
    /**
     * The destination the map waits for (a screen's entry names it before the navigator goes
     * there); [hasOverlay] holds while it has not arrived.
     */
    var pendingZoomLevel: Int? = null
    var hasOverlay = false

    /** The map buttons attached by the screen's entry (compass, 3D, follow). */
    var locationProvider: app.hillshade.MapStateListener? = null

    /** The bearing the screen's entry turns the map to; null turns it north. */
    var pendingBearing: Double? = null

    // The record screen's pointing mode on leaving: the focus it waited for is dropped and an
    // unlocked map with a centre turns back to the entry's bearing (north when none).
    var pendingTarget: CameraTarget?
        get() = pendingFocusTarget
        set(value) { pendingFocusTarget = value }
    /**
     * Read-only views of the lock, centre and entry bearing under the names the record screen
     * uses.
     */
    val locked: Boolean get() = centerLocked
    val anchor: LocationCoordinate2D? get() = lastCenter
    val controller: MapHostPresenter get() = this
    val savedLevel: Double? get() = pendingBearing
    /**
     * Turns the map to the bearing, eased through animateBearing when animate is set, else set at
     * once with no completion work.
     */
    fun applyLevel(bearing: Double, animate: Boolean) =
        if (animate) animateBearing(bearing) {} else mapboxMap.setCamera(CameraOptions.Builder().bearing(bearing).build())

    /** What the screen's premium layers are for (its entry's setMode). */
    var mapSettings: VisitSource? = null
    /**
     * Set while updateRunnable is posted; cancelScheduledUpdate clears it and then lets a snapshot
     * run.
     */
    var updateScheduled = false
    var cameraRestored = false
    /**
     * A focus that waits for a map configuration; applyPendingFocus consumes it once.
     */
    var pendingFocusTarget: CameraTarget? = null
    var mapLoaded = false
    var mapLoadAttempts = 0
    /**
     * The amenities last encoded into map features; updateLayers rebuilds the features only when
     * amenities differs from it, and a style change clears it so the new style gets them again.
     */
    var displayedAmenities: ResortAmenities? = null
    var liftStatus: LiftStatusData? = null
    var trailStatus: TrailStatusData? = null

    val mapView: MapView
    val mapboxMap: MapboxMap
    val snapshotController: SnapshotController
    val mainHandler: Handler
    val disposables: CompositeDisposable
    val tapMenu: TapMenuController
    val droppedPinController: DroppedPinController
    val annotationController: MapAnnotationController
    val layoutRunnable: HostRunnable
    /**
     * Handles returned by the camera-changed and render-frame subscriptions, kept so the
     * subscriptions can be cancelled.
     */
    val cameraSubscription: Cancelable
    val elevationTimeoutRunnable: HostRunnable
    val renderFrameSubscription: Cancelable
    val activityController: ActivityOverlayController
    val activitiesController: ActivitiesController
    val userContentController: UserContentRenderer
    val overlayController: MapOverlayController
    /**
     * The premium state the host remembered; updateMapStyle reads it once, as a fallback when no
     * premiumFeature is set, and then clears it.
     */
    var restoredPremium: Boolean?
    val reloadRunnable: HostRunnable
    val updateRunnable: HostRunnable
    val loadRunnable: HostRunnable
    /**
     * The amenity data updateLayers should show; assigning a different value makes the next
     * updateLayers re-encode the amenity features.
     */
    var amenities: ResortAmenities
    var recordingFriends: List<FriendLocation>
    var recordingTrack: List<LocationPoint>
    var friendActivities: List<Any>
    /**
     * Style layer id to visibility; updateLayers applies each entry to its layer, forcing NONE
     * while the resorts layer is hidden.
     */
    var layerFilters: Map<String, Visibility>
    val navigationListener: NavigationListener

    /**
     * Builds every collaborator before any map subscription or stream can call back, since those
     * callbacks reach the fields assigned here.
     */
    init {
        val context = containerView.context
        // The map renders into a TextureView rather than a SurfaceView.
        val options = MapInitOptions(containerView.context, textureView = true)
        mapView = MapView(context, options)
        mapboxMap = mapView.mapboxMap
        snapshotController = SnapshotController(loadingView)
        // All posted runnables (layout, update, load, elevation timeout) run on the main thread
        // through this handler.
        mainHandler = Handler(Looper.getMainLooper())
        disposables = CompositeDisposable()
        val view = mapView
        val map = mapboxMap

        // The tap menu reads its rows from tapMenuCandidates and reports show and dismiss back to
        // this presenter.
        val tapMenuController = TapMenuController()
        tapMenuController.container = containerView
        tapMenuController.rowsProvider = ::tapMenuRows
        tapMenuController.onShown = ::onTapMenuShown
        tapMenuController.onDismissed = ::onTapMenuDismissed
        // An invisible 1×1 view at the container's top left serves as the menu's anchor and is
        // kept out of accessibility.
        val tapMenuAnchor = View(containerView.context)
        tapMenuAnchor.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        containerView.addView(tapMenuAnchor, FrameLayout.LayoutParams(1, 1, Gravity.TOP or Gravity.LEFT))
        tapMenuController.anchor = tapMenuAnchor
        tapMenu = tapMenuController

        // The dropped pin shares the show and dismiss callbacks with the tap menu, so either one
        // marks user interaction and a dismissal schedules a snapshot.
        val pinController = DroppedPinController(0)
        pinController.container = containerView
        pinController.onShown = ::onTapMenuShown
        pinController.onDismissed = ::onTapMenuDismissed
        val pinAnchor = View(containerView.context)
        pinAnchor.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        containerView.addView(pinAnchor, FrameLayout.LayoutParams(1, 1, Gravity.TOP or Gravity.LEFT))
        pinController.anchor = pinAnchor
        val bitmap = MapIcon.DROPPED_PIN.bitmap(containerView.context)
        pinController.pinBitmap = bitmap
        val pinView = ImageView(containerView.context)
        pinView.setImageBitmap(bitmap)
        pinView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        pinView.visibility = View.GONE
        // The pin image view takes the bitmap's own size and stays GONE until the pin controller
        // shows it.
        containerView.addView(pinView, FrameLayout.LayoutParams(bitmap.width, bitmap.height, Gravity.TOP or Gravity.LEFT))
        pinController.pinView = pinView
        droppedPinController = pinController

        val tapCallback = HostTapCallback(5, this)
        // The annotation controller owns the markers, friend markers, amenity, track, lift and
        // trail layers that updateLayers fills.
        annotationController = MapAnnotationController(
            view,
            map,
            AnnotationDelegate(this),
            host.markerImages,
            HostCallback(this, 0),
            tapMenu,
            tapCallback,
            host.mapActions,
        )
        // The runnables and listeners each get this presenter and a small selector number; they
        // are posted or subscribed here, and their work lives in those classes.
        layoutRunnable = HostRunnable(this, 0)
        cameraSubscription = map.subscribeCameraChanged(HostMapListener(this))
        elevationTimeoutRunnable = HostRunnable(this, 2)
        renderFrameSubscription = map.subscribeRenderFrameFinished(HostMapListener(this))
        activityController = ActivityOverlayController(
            annotationController,
            HostLambda(this, 0),
            ColorPair(2131100511, 2131100512),
            2131100513,
            2131100518,
        )
        activitiesController = ActivitiesController(containerView.context, HostLambda(this, 1))
        userContentController = UserContentRenderer(containerView.context, HostLambda(this, 2))
        overlayController = MapOverlayController(containerView.context, HostLambda(this, 3))
        // Seeds the one-shot premium fallback from the host's last known value.
        restoredPremium = host.lastPremium
        reloadRunnable = HostRunnable(this, 4)
        updateRunnable = HostRunnable(this, 1)
        loadRunnable = HostRunnable(this, 3)
        amenities = ResortAmenities()
        recordingFriends = emptyList()
        recordingTrack = emptyList()
        friendActivities = emptyList()
        layerFilters = emptyMap()
        navigationListener = NavigationListener(this)

        // Style-loaded and loading-error callbacks are registered only after every field is
        // assigned.
        map.subscribeStyleLoaded(HostMapListener(this))
        map.subscribeMapLoadingError(MapLoadingErrorHandler(0, this))

        // Filtered style-store updates are delivered on the main thread, where the map may be
        // touched.
        disposables.add(
            host.styleStore.updates
                .filter(HostFunctions(25))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HostCallback(this, 3))
        )
        // Filtered preference changes are delivered on the main thread as well.
        disposables.add(
            host.preferences.changes
                .filter(HostFunctions(19))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HostCallback(this, 1))
        )
        // Reacts to container size changes, for example to reapply insets.
        containerView.addOnLayoutChangeListener(PresenterLayoutListener(5, this))

        // The host's database is expected to be a DatabaseHolder; any other type makes this cast
        // throw.
        val database = (host.database as DatabaseHolder).database
        // Listing the three tables makes the query notify its listeners when any of them changes;
        // hidden_on_map is true when the feature itself is hidden, or when it belongs to at least
        // one collection and none of those collections is visible, and rows without geometry are
        // left out.
        val userFeatureQuery = Query(
            -1289003091,
            arrayOf("userMapFeature", "userCollectionFeature", "userCollection"),
            database.driver,
            "UserMapFeature.sq",
            "selectForMap",
            "SELECT f.id, f.type, f.name, f.color, f.icon, f.geometry,\n    (f.hidden OR (\n        EXISTS (SELECT 1 FROM userCollectionFeature m JOIN userCollection c ON c.id = m.collection_id\n                WHERE m.feature_id = f.id)\n        AND NOT EXISTS (SELECT 1 FROM userCollectionFeature m JOIN userCollection c ON c.id = m.collection_id\n                        WHERE m.feature_id = f.id AND c.hidden = 0)\n    )) AS hidden_on_map\nFROM userMapFeature f\nWHERE f.geometry IS NOT NULL",
            DbMappers(26),
        )
        val coroutineContext = EmptyCoroutineContext
        // Each table change re-runs the query and emits the full row list again.
        val userFeatureRows = userFeatureQuery.asFlow().mapToList(coroutineContext)
        disposables.add(
            MappedFlow(userFeatureRows, 4).asObservable(coroutineContext)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HostCallback(this, 2), HostFunctions(20))
        )

        // Runs the startup loader once as a Single; HostFunctions(21) and HostFunctions(22)
        // receive its success and its error.
        disposables.add(
            rxSingle(block = StartupLoader(this, null, 0))
                .subscribe(HostFunctions(21), HostFunctions(22))
        )

        // Hidden until onStart finds a map configuration.
        setMapVisible(false)
        // Added last, so a destination callback finds every field set.
        navController.addOnDestinationChangedListener(navigationListener)
    }

    /** Top inset of the status bar, or 0 when the container has no window insets yet. */
    val topInsetPx: Int
        get() {
            // Reads the status bar inset from the root window insets.
            val insets = ViewCompat.getRootWindowInsets(containerView)
            if (insets != null) {
                val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                return statusBars.top
            }
            return 0
        }

    /**
     * Meters across the larger of the visible width and height at the camera's zoom; e.g. a
     * 1080×2000 container with no side insets, a 900 px bottom inset and a 100 px status bar gives
     * max(1080, 1000) = 1080 pixels times meters per pixel.
     */
    fun getVisibleWidthMeters(): Double {
        val map = mapboxMap
        val cam = map.cameraState
        val i = edgeInsets
        val widthPx = containerView.width - i.left - i.right
        val heightPx = containerView.height - i.bottom - topInsetPx
        // Meters per pixel at the centre's latitude, divided by the pixel ratio so it matches the
        // container's pixels.
        val mPerPx = map.getMetersPerPixelAtLatitude(cam.center.latitude(), cam.zoom) /
                map.mapOptions.pixelRatio
        return maxOf(widthPx, heightPx) * mPerPx
    }

    /**
     * Custom padding wins over the default inset, and it is mirrored for right-to-left layouts.
     */
    val edgeInsets: EdgeInsets
        get() {
            val inset = customPadding
            return toEdgeInsets(
                inset ?: computeDefaultInsets(),
                containerView.layoutDirection == View.LAYOUT_DIRECTION_RTL,
            )
        }

    /**
     * How much of the map the panel covers, measured from its edge: the bottom sheet's height or
     * the side pane's width.
     */
    fun computeDefaultInsets(): MapInset = when (mapSize) {
        PanelState.BOTTOM -> {
            val edge = MapEdge.BOTTOM
            val sheet = sheetFrame(containerView.context)
            val size: Double
            if (sheet != null) {
                // With a sheet frame present, its actual top gives the covered height.
                size = (containerView.height - sheet.top).toDouble()
            } else {
                // Without a sheet, the configuration's peek detent is used (HALF when none), e.g.
                // a 2000 px container, a 150 px header and a ratio of 0.5 give 1850 × 0.5 + 150 =
                // 1075 px.
                val detent = mapConfiguration?.peek ?: ZoomRatio.HALF
                val ratio = detent.ratio
                val config = mapConfiguration
                val header = if (config != null && config.showsBottomNavigation) headerHeight() else 0
                // The sheet covers its share of the space below the header.
                size = (containerView.height - header).toDouble() * ratio + header.toDouble()
            }
            MapInset(edge, size)
        }
        PanelState.START -> MapInset(
            MapEdge.START,
            sidePanelWidth(containerView.context).toDouble(),
        )
    }

    /**
     * Both the map container and the loading image follow the same flag; visibilityCheck can force
     * both hidden.
     */
    fun setMapVisible(visible: Boolean) {
        val show = visible && !visibilityCheck()
        containerView.isVisible = show
        loadingView.isVisible = show
    }

    /**
     * Works out premium access, picks the style and its URI, reapplies the style only on a URI
     * change, then refreshes 3D, units and layers.
     */
    fun updateMapStyle() {
        val host = this.host
        val entitlements = host.entitlements
        val preferences = host.preferences
        val feature = premiumFeature
        val restored = restoredPremium
        restoredPremium = null
        // A premium feature set by the screen decides first, then the one-shot restored value,
        // then the default map feature.
        val premium = if (feature != null) {
            Premium.isUnlocked(feature, entitlements)
        } else if (restored != null) {
            restored
        } else {
            Premium.isUnlocked(DefaultMapFeature, entitlements)
        }
        hasPremium = premium
        host.lastPremium = premium
        // Without premium the default style is used, whatever the preference says.
        val style = if (premium) preferences.mapStyle() else MapStyles.DEFAULT
        val styleUri = if (shouldUseDayStyle) {
            if (isDarkMode(mapView.resources)) style.nightStyleUrl else style.dayStyleUrl
        } else {
            style.dayStyleUrl
        }
        val controller = annotationController
        // Changing the URI invalidates the loaded style: styleReady drops until the style-loaded
        // signal, and displayedAmenities is cleared so amenities are re-encoded into the new
        // style.
        if (currentStyleUri != styleUri) {
            currentStyle = style
            currentStyleUri = styleUri
            snapshotController.applyStyle(style, shouldUseDayStyle)
            styleReady = false
            controller.setStyle(style, shouldUseDayStyle, preferences.unitSystem())
            displayedAmenities = null
        }
        // 3D needs both premium and the preference, which defaults to off.
        controller.show3d = premium && preferences.prefs.getBoolean("pref_show_maps_in_3d", false)
        if (controller.isStyleLoaded) {
            controller.refreshTerrain(true)
        }
        controller.setUnits(preferences.unitSystem())
        // Returns at once while the new style is not ready.
        updateLayers()
    }

    /**
     * The screen's configured visibility for the layer, overridden to HIDDEN for premium layers
     * without premium or when the layer's preference is off; no configuration, or no entry for the
     * layer, also means HIDDEN.
     */
    fun layerVisibility(layer: MapLayer): LayerVisibility {
        val visibility = mapConfiguration?.layers?.get(layer) as LayerVisibility? ?: LayerVisibility.HIDDEN
        if (layer.isPremium && !hasPremium) {
            return LayerVisibility.HIDDEN
        }
        val preference = layer.preference
        if (preference != null && !preference.isOn(host.preferences)) {
            return LayerVisibility.HIDDEN
        }
        return visibility
    }

    /**
     * Rotates to the bearing, eased over 300 ms when system animations are on, else set at once;
     * onDone always runs, directly or from the animation's listener.
     */
    fun animateBearing(target: Double, onDone: () -> Unit) {
        val map = mapboxMap
        // bearingDelta takes the shortest signed turn, so from 350° to 10° it is 20°, and anything
        // under 2° counts as already there.
        if (abs(bearingDelta(map.cameraState.bearing, target)) < 2.0) {
            onDone()
            return
        }

        // Takes a new move token, so older animations and delayed moves see they were superseded.
        val i = moveCounter + 1
        moveCounter = i
        cameraAnimation?.cancel()
        val opts = CameraOptions.Builder().bearing(target).build()
        val context = mapView.context
        val animationsEnabled = try {
            // An animator duration scale of 0 means animations are off; if the setting cannot be
            // read, animations count as on.
            Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f) > 0.0f
        } catch (e: Exception) {
            true
        }
        if (animationsEnabled) {
            cameraAnimation = map.easeTo(
                opts,
                mapAnimationOptions { duration(300L) },
                BearingAnimationListener(i, this, onDone),
            )
            return
        }
        map.setCamera(opts)
        // Saves the camera for the focused item only if no newer move started meanwhile.
        if (i == moveCounter) {
            val currentFocus = focusId
            if (currentFocus != null) {
                host.saveCamera(currentFocus, map.cameraState)
            }
        }
        onDone()
    }

    /**
     * Consumes the pending focus once a configuration exists; it is dropped unused when an item is
     * already focused.
     */
    fun applyPendingFocus() {
        val config = mapConfiguration ?: return
        val target = pendingFocusTarget ?: return
        pendingFocusTarget = null
        // Focuses the configuration's fallback id on the pending target.
        if (focusId == null) focusItem(config.fallbackFocus.value, target)
    }

    /**
     * Shows friend markers for the recording friends layer by diffing against the markers already
     * shown: changed or new friends are redrawn, and markers with no matching active friend are
     * removed.
     */
    fun updateFriendMarkers() {
        val friends = if (layerVisibility(MapLayer.RECORDING_FRIENDS) != LayerVisibility.HIDDEN) {
            recordingFriends
        } else {
            emptyList()
        }
        val controller = annotationController
        // A copy of the marker map, so showing and removing markers cannot disturb the lookups
        // below.
        val markers = controller.friendMarkers.toMap()
        val staleIds = markers.keys.toMutableList()
        // Inactive friends are never shown, so any marker they had ends up in staleIds and is
        // removed.
        val activeFriends = friends.filter { it.status != FriendStatus.INACTIVE }
        for (friend in activeFriends) {
            val onlineFriend = friend.friend
            val status = friend.status
            val location = friend.location
            val marker = markers[onlineFriend.id]
            // A marker is redrawn only when it is missing or its position or status changed.
            if (marker == null || marker.position != location || marker.status != status) {
                controller.showFriend(friend.friend, location, status)
            }
            staleIds.removeAll { it == onlineFriend.id }
        }
        for (id in staleIds) {
            controller.removeFriend(id)
        }
    }

    /**
     * Passes padding and inset to the annotation controller, skipped before a configuration exists
     * or before the container has a height.
     */
    fun applyMapInsets() {
        if (mapConfiguration != null && containerView.height != 0) {
            val insets = edgeInsets
            val controller = annotationController
            controller.padding = insets
            val inset = pendingInsets ?: Pair(computeDefaultInsets(), true)
            controller.applyInset(inset.first, inset.second)
        }
    }

    /**
     * Brings every map layer in line with the stored data and the current layer visibility;
     * returns at once until the style is ready, and each part redraws only when its input changed
     * and the style is loaded.
     */
    fun updateLayers() {
        if (!styleReady) return
        val controller = annotationController
        // Hiding the amenities layer clears the features once and forgets what was shown, so
        // showing it again rebuilds them.
        if (layerVisibility(MapLayer.RESORT_AMENITIES) == LayerVisibility.HIDDEN) {
            if (displayedAmenities != null) {
                displayedAmenities = null
                controller.clearAmenities()
            }
        } else if (displayedAmenities != amenities) {
            val current = amenities
            displayedAmenities = current
            val nodes = current.nodes
            val bases = current.bases
            val buildings = current.buildings
            val followsDark = shouldUseDayStyle
            val context = controller.context
            // Collects, per base and per building id, the amenities already shown on nodes (and,
            // for bases, on buildings), so larger areas do not repeat them.
            val baseAmenities = LinkedHashMap<String, List<Amenity>>()
            val buildingAmenities = LinkedHashMap<String, List<Amenity>>()
            val collect = AmenityCollector(11)
            // Nodes come first, so by the time buildings and bases are encoded their lists of
            // amenities already shown inside them are complete.
            val nodeFeatures = nodes.map { node ->
                val baseId = node.baseId
                var buildingId = node.buildingId
                val nodeAmenities = node.amenities
                if (baseId != null && !baseId.isBlank()) {
                    collect(baseId, nodeAmenities, baseAmenities)
                }
                if (buildingId != null && !buildingId.isBlank()) {
                    collect(buildingId, nodeAmenities, buildingAmenities)
                }
                val feature = TurfMeasurement.center(Feature.fromGeometry(toPoint(node.coordinate)))
                feature.addStringProperty("slopes_id", node.id)
                feature.addStringProperty("type", "node")
                // A missing base or building id becomes "-" in the feature properties.
                feature.addStringProperty("slopes_base_id", node.baseId ?: "-")
                if (buildingId == null) {
                    buildingId = "-"
                }
                feature.addStringProperty("slopes_building_id", buildingId)
                feature.addStringProperty("amenities", MapLayerRenderer.encodeAmenities(nodeAmenities))
                // The "_dark" postfix is used only when the map follows dark mode and the
                // resources are in dark mode.
                val postfix = if (followsDark) {
                    if (isDarkMode(context.resources)) "_dark" else ""
                } else {
                    ""
                }
                feature.addStringProperty("image_postfix", postfix)
                feature
            }
            // Buildings encode only the amenities not already on their nodes, e.g. a node listing
            // cafe inside a building listing cafe and shop leaves the building with shop alone.
            val buildingFeatures = buildings.map { building ->
                val baseId = building.baseId
                val buildingId = building.id
                val buildingAmenityList = building.amenities
                if (baseId != null && !baseId.isBlank()) {
                    collect(baseId, buildingAmenityList, baseAmenities)
                }
                val shownOnNodes = buildingAmenities[buildingId] ?: emptyList()
                val remaining = buildingAmenityList.filter { !shownOnNodes.contains(it) }
                val feature = TurfMeasurement.center(Feature.fromGeometry(toPolygon(building.geometry)))
                feature.addStringProperty("slopes_id", buildingId)
                feature.addStringProperty("type", "building")
                feature.addStringProperty("amenities", MapLayerRenderer.encodeAmenities(remaining))
                val postfix = if (followsDark) {
                    if (isDarkMode(context.resources)) "_dark" else ""
                } else {
                    ""
                }
                feature.addStringProperty("image_postfix", postfix)
                feature
            }
            // Bases drop amenities already shown on their nodes or buildings, so each amenity
            // appears once, at the smallest place that holds it.
            val baseFeatures = bases.map { base ->
                val shownElsewhere = baseAmenities[base.id] ?: emptyList()
                val remaining = base.amenities.filter { !shownElsewhere.contains(it) }
                val feature = TurfMeasurement.center(Feature.fromGeometry(toPolygon(base.geometry)))
                feature.addStringProperty("slopes_id", base.id)
                feature.addStringProperty("type", "base")
                feature.addStringProperty("amenities", MapLayerRenderer.encodeAmenities(remaining))
                val postfix = if (followsDark) {
                    if (isDarkMode(context.resources)) "_dark" else ""
                } else {
                    ""
                }
                feature.addStringProperty("image_postfix", postfix)
                feature
            }
            // Nodes, then bases, then buildings form one collection; it is rendered now only if
            // the style is loaded.
            controller.amenityFeatures = FeatureCollection.fromFeatures(nodeFeatures + baseFeatures + buildingFeatures)
            if (controller.isStyleLoaded) {
                controller.renderAmenities()
            }
        }

        // Lift status icons appear only with status data and the lift status layer not hidden.
        var liftData = liftStatus
        if (liftData == null || layerVisibility(MapLayer.RESORT_LIFT_STATUS) == LayerVisibility.HIDDEN) {
            liftData = null
        }
        if (liftData != null) {
            if (controller.isStyleLoaded && controller.liftLayer != null) {
                // zip pairs statuses with lifts by position and stops at the shorter list.
                for ((status, lift) in liftData.statuses.zip(liftData.lifts)) {
                    // Statuses outside these groups skip the lift entirely, leaving its markers as
                    // they were.
                    val icon = when (status) {
                        is StatusOpen, is StatusOpenLimited, is StatusOpening -> "ic_map_status_open"
                        is StatusClosed, is StatusClosedForDay -> "ic_map_status_closed"
                        is StatusScheduled -> "ic_map_status_scheduled"
                        is StatusHold -> "ic_map_status_hold"
                        else -> continue
                    }
                    val findAnnotation = controller::findLiftAnnotation
                    val createAnnotation = LiftAnnotationCreator(4, lift, controller)
                    val liftId = lift.id
                    val type = lift.type
                    val seats = lift.seats
                    val coordinates = lift.coordinates
                    val start = findAnnotation(liftId + "_start")
                    val anchor = IconAnchor.CENTER
                    // An existing start marker only changes its icon, updated through the carpet
                    // or lift annotation manager to match the lift's type.
                    if (start != null) {
                        start.iconImage = icon
                        if (type == LiftDetails.Type.CARPET) {
                            controller.carpetAnnotations?.update(start)
                        } else {
                            controller.liftAnnotations?.update(start)
                        }
                    } else {
                        val first = coordinates.firstOrNull()
                        val last = coordinates.lastOrNull()
                        if (first != null && last != null) {
                            // Long lifts get their marker a little way along the line.
                            val point = if (distanceBetween(first, last) > 100.0) {
                                pointAlong(LineString.fromLngLats(coordinates.map { toPoint(it) }), 100.0)
                            } else {
                                toPoint(first)
                            }
                            val annotationOptions = PointAnnotationOptions()
                                .withPoint(point)
                                .withData(JsonPrimitive(liftId + "_start"))
                                .withIconSize(if (seats == 1) 0.5 else 0.7)
                                .withIconImage(icon)
                                .withIconAnchor(anchor)
                                .withSymbolSortKey(seats.toDouble())
                            createAnnotation(annotationOptions)
                        }
                    }
                    // One-way lifts get no end marker.
                    if (lift.oneway != "yes") {
                        val end = findAnnotation(liftId + "_end")
                        if (end != null) {
                            end.iconImage = icon
                            if (type == LiftDetails.Type.CARPET) {
                                controller.carpetAnnotations?.update(end)
                            } else {
                                controller.liftAnnotations?.update(end)
                            }
                        } else {
                            val first = coordinates.firstOrNull()
                            val last = coordinates.lastOrNull()
                            if (first != null && last != null) {
                                val length = distanceBetween(first, last)
                                // The end marker sits at the endpoint distance minus 100 m along
                                // the line, e.g. 700 m for endpoints 800 m apart; short lifts use
                                // the last point.
                                val point = if (distanceBetween(first, last) > 100.0) {
                                    pointAlong(LineString.fromLngLats(coordinates.map { toPoint(it) }), length - 100.0)
                                } else {
                                    toPoint(last)
                                }
                                val annotationOptions = PointAnnotationOptions()
                                    .withPoint(point)
                                    .withData(JsonPrimitive(liftId + "_end"))
                                    .withIconSize(if (seats == 1) 0.5 else 0.7)
                                    .withIconImage(icon)
                                    .withIconAnchor(anchor)
                                    .withSymbolSortKey(seats.toDouble())
                                createAnnotation(annotationOptions)
                            }
                        }
                    }
                }
            }
        } else if (controller.isStyleLoaded) {
            // With the layer hidden or no data, all lift and carpet annotations are deleted, as
            // long as the style is loaded.
            controller.liftAnnotations?.deleteAll()
            controller.carpetAnnotations?.deleteAll()
        }

        // Labelled block so an unchanged track can leave early without skipping the layers after
        // it.
        run track@{
            if (layerVisibility(MapLayer.RECORDING_TRACK) == LayerVisibility.HIDDEN) {
                // Hiding the track replaces it once with an empty line and forgets what was shown.
                if (displayedTrack != null) {
                    displayedTrack = null
                    controller.trackFeature = Feature.fromGeometry(MultiLineString.fromLngLats(emptyList<List<Point>>()))
                    if (controller.isStyleLoaded) {
                        controller.renderTrack()
                    }
                }
            } else {
                val shown = displayedTrack
                // A track with the same point count and last timestamp as the one shown is taken
                // as unchanged.
                if (shown != null && shown.size == recordingTrack.size) {
                    val shownLast = displayedTrack?.lastOrNull()
                    val shownTime = shownLast?.timestamp
                    val last = recordingTrack.lastOrNull()
                    if (shownTime == last?.timestamp) {
                        return@track
                    }
                }
                val track = recordingTrack
                displayedTrack = track
                // Gaps longer than five minutes start a new segment.
                val segments = ArrayList<List<LocationPoint>>()
                var segment = ArrayList<LocationPoint>()
                // Splits the track wherever more than 300 s pass between points, e.g. points at 0,
                // 60 and 500 s make the segments [0, 60] and [500].
                for (point in track) {
                    val previous = segment.lastOrNull()
                    if (previous != null) {
                        val previousTime = previous.timestamp
                        if (secondsBetween(point, previousTime) > 300.0) {
                            segments.add(segment)
                            segment = ArrayList()
                            segment.add(point)
                            continue
                        }
                        segment.add(point)
                        continue
                    }
                    segment.add(point)
                }
                if (segment.isNotEmpty()) {
                    segments.add(segment)
                }
                // Each segment becomes one line of the multi-line track feature.
                val lines = segments.map { part -> part.map { toPoint(it.coordinate) } }
                controller.trackFeature = Feature.fromGeometry(MultiLineString.fromLngLats(lines))
                if (controller.isStyleLoaded) {
                    controller.renderTrack()
                }
            }
        }

        var trailData = trailStatus
        // Live trail status needs status data, premium and the preference, which defaults to on.
        if (trailData == null || !hasPremium || !host.preferences.prefs.getBoolean("pref_show_live_status_on_maps", true)) {
            trailData = null
        }
        if (trailData != null) {
            // Collects the ids of open trails plus the open ranges of partially open ones.
            var filter: TrailFilter? = TrailFilter(emptyList(), trailData.resortIds)
            var ranges: LinkedHashMap<String, TrailRange>? = LinkedHashMap()
            val statuses = trailData.statuses
            val trails = trailData.trails
            var noStatusKnown = true
            for ((status, trail) in statuses.zip(trails)) {
                if (status.isOpen()) {
                    filter = if (filter != null) {
                        TrailFilter(filter.trailIds + trail.id, filter.resortIds)
                    } else {
                        null
                    }
                    if (status is StatusPartial) {
                        ranges?.put(trail.id, TrailRange(status.start, status.end))
                    } else if (status is StatusPartialRange) {
                        ranges?.put(trail.id, TrailRange(status.start, status.end))
                    }
                } else if (status !is StatusClosed && status !is StatusClosedForDay) {
                    continue
                }
                noStatusKnown = false
            }
            // When no trail had a known open or closed status, there is no filter and no ranges at
            // all.
            if (noStatusKnown) {
                filter = null
                ranges = null
            }
            val currentFilter = controller.trailFilter
            // The controller's filter is replaced only when the trail ids or the resort ids
            // differ.
            if (currentFilter?.trailIds == filter?.trailIds) {
                val shownFilter = controller.trailFilter
                if (shownFilter?.resortIds != filter?.resortIds) {
                    controller.trailFilter = filter
                }
            } else {
                controller.trailFilter = filter
            }
            val currentRanges = controller.trailRanges
            // The range geometry is rebuilt only when the ranges change.
            if (currentRanges != ranges) {
                controller.trailRanges = ranges
                val segmentLists = ArrayList<List<LineString>>()
                for (trail in trails) {
                    val trailSegments: List<LineString>?
                    if (ranges != null) {
                        val coordinates = trail.coordinates
                        val range = ranges[trail.id]
                        if (range != null) {
                            if (coordinates.isEmpty()) {
                                trailSegments = null
                            } else {
                                val line = LineString.fromLngLats(coordinates.map { toPoint(it) })
                                val length = lineLength(line)
                                if (length != null && !(length <= 0.0)) {
                                    // A null start counts as 0 and a null end as 1, e.g. a 2000 m
                                    // trail open from 0.25 to 0.75 keeps the slices 0–500 m and
                                    // 1500–2000 m.
                                    val before = sliceLine(line, 0.0, length * (range.start ?: 0.0))
                                    trailSegments = listOfNotNull(
                                        before,
                                        sliceLine(line, length * (range.end ?: 1.0), length),
                                    ).filter { (lineLength(it) ?: 0.0) > 50.0 }
                                } else {
                                    trailSegments = null
                                }
                            }
                        } else {
                            trailSegments = null
                        }
                    } else {
                        trailSegments = null
                    }
                    if (trailSegments != null) {
                        segmentLists.add(trailSegments)
                    }
                }
                // All trails' closed parts are flattened into one multi-line feature.
                controller.trailRangeFeature = Feature.fromGeometry(MultiLineString.fromLineStrings(segmentLists.flatten()))
            }
            if (controller.isStyleLoaded) {
                controller.renderTrailStatus()
            }
        } else {
            // Without live status every trail filter and range is cleared and the range feature is
            // emptied.
            controller.trailFilter = null
            controller.trailRanges = null
            controller.trailRangeFeature = Feature.fromGeometry(MultiLineString.fromLngLats(emptyList<List<Point>>()))
            if (controller.isStyleLoaded) {
                controller.renderTrailStatus()
            }
        }

        updateFriendMarkers()

        val featureVisibility = layerVisibility(MapLayer.RESORT_FEATURES)
        val relationLabelVisibility = layerVisibility(MapLayer.RESORT_RELATION_LABELS)
        // Resort features are redrawn only when either visibility changed.
        if (controller.featureVisibility != featureVisibility || controller.relationLabelVisibility != relationLabelVisibility) {
            controller.featureVisibility = featureVisibility
            controller.relationLabelVisibility = relationLabelVisibility
            if (controller.isStyleLoaded) {
                controller.renderResortFeatures()
            }
        }

        val trackVisibility = layerVisibility(MapLayer.ACTIVITY_TRACK)
        val activityOverlay = activityController
        if (activityOverlay.trackVisibility != trackVisibility) {
            activityOverlay.trackVisibility = trackVisibility
            activityOverlay.renderTrack()
        }
        val showFriends = layerVisibility(MapLayer.ACTIVITY_FRIENDS) != LayerVisibility.HIDDEN
        // A change in friend visibility removes every friend view annotation; when friends become
        // visible and activities exist, they are rendered again.
        val friendsChanged = activityOverlay.friendsVisible != showFriends
        activityOverlay.friendsVisible = showFriends
        if (friendsChanged) {
            val views = activityOverlay.friendViews
            for (view in views.values) {
                activityOverlay.viewAnnotationManager.removeViewAnnotation(view)
            }
            views.clear()
            if (activityOverlay.friendsVisible) {
                val activities = activityOverlay.friendActivities
                if (activities != null) {
                    activityOverlay.friendActivities = activities
                    activityOverlay.renderFriends()
                }
            }
        }

        val hidden = LayerVisibility.HIDDEN
        val showOwnActivities = layerVisibility(MapLayer.ACTIVITIES) != hidden
        val showFriendsActivities = layerVisibility(MapLayer.FRIENDS_ACTIVITIES) != hidden
        val activities = activitiesController
        // Activities are on when either own or friends' activities are shown; refresh runs on
        // every pass.
        activities.enabled = showOwnActivities || showFriendsActivities
        activities.showOwn = showOwnActivities
        activities.refresh()

        val userContentVisibility = layerVisibility(MapLayer.USER_CONTENT)
        val userContent = userContentController
        if (userContent.visibility != userContentVisibility) {
            userContent.visibility = userContentVisibility
            userContent.refresh()
        }

        val contourVisibility = layerVisibility(MapLayer.TERRAIN_CONTOUR)
        // VISIBLE contours reach the overlay only after contourApplied has been set by an earlier
        // pass; other visibilities set it and are applied at once.
        if (contourVisibility != LayerVisibility.VISIBLE || contourApplied) {
            contourApplied = true
            if (activityOverlay.contourVisibility != contourVisibility) {
                activityOverlay.contourVisibility = contourVisibility
                activityOverlay.renderContours()
            }
        }

        val map = mapboxMap
        val style = map.style
        val none = Visibility.NONE
        if (style != null) {
            // The style's "Peak Labels" layer follows the peak names layer, if the style has it.
            val peakLayer = style.getLayer("Peak Labels")
            if (peakLayer != null) {
                peakLayer.visibility(
                    if (layerVisibility(MapLayer.TERRAIN_PEAK_NAMES) == hidden) none else Visibility.VISIBLE
                )
            }
        }
        val showResorts = layerVisibility(MapLayer.RESORTS) != hidden
        for (entry in layerFilters.entries) {
            val layerId = entry.key
            var layerValue = entry.value
            val currentStyle = map.style
            if (currentStyle != null) {
                val layer = currentStyle.getLayer(layerId)
                if (layer != null) {
                    // While resorts are hidden, every filtered layer is set to NONE whatever its
                    // entry says.
                    if (!showResorts) {
                        layerValue = none
                    }
                    layer.visibility(layerValue)
                }
            }
        }
        // Only hides the user location; showing it again is left to other code.
        if (layerVisibility(MapLayer.USER_LOCATION) == LayerVisibility.HIDDEN) {
            controller.hideUserLocation()
        }
    }

    /**
     * Removes a posted update, if any, and lets a snapshot be taken instead.
     */
    fun cancelScheduledUpdate() {
        if (!updateScheduled) return
        mainHandler.removeCallbacks(updateRunnable)
        updateScheduled = false
        scheduleRedraw()
    }

    /**
     * Asks the map for a camera that fits the fit's coordinates with its bearing, the insets and
     * the pitch, padded by a spacer dimension plus the status bar at the top; the result arrives
     * asynchronously through CameraCallbacks.
     */
    fun flyToFocus(fit: CameraFit, insets: EdgeInsets, pitch: Double, onResult: (CameraOptions) -> Unit) {
        val pts = fit.coordinates.map { toPoint(it) }
        val options = CameraOptions.Builder().bearing(fit.bearing).padding(insets).pitch(pitch).build()
        val pad = containerView.resources.getDimensionPixelSize(R.dimen.settings_top_spacer).toDouble()
        val coordinatesPadding = EdgeInsets(topInsetPx + pad, pad, pad, pad)
        val maxZoom = fit.maxZoom
        mapboxMap.cameraForCoordinates(
            pts,
            options,
            coordinatesPadding,
            maxZoom,
            null,
            CameraCallbacks(6, onResult, fit, insets),
        )
    }

    /**
     * Focuses the camera on an item: a repeat focus on a restored id only retargets, otherwise a
     * new move token is taken and the camera moves to the saved state or to the target once the
     * container is laid out.
     */
    fun focusItem(
        id: String,
        target: CameraTarget,
        restoreCamera: Boolean = true,
        onDone: (() -> Unit)? = null,
    ) {
        var state: CameraState? = null
        // Switching to a different item drops the focus camera options of the previous one.
        if (focusId != id) {
            focusCameraOptions = null
        }
        val host = this.host
        if (focusId == id) {
            // Same id and its camera was restored: the target is updated, and the camera is
            // recomputed only if the container has a height; onDone runs at once.
            if (host.restoredFocusIds.contains(FocusId(id))) {
                focusTarget = target
                if (containerView.height != 0) {
                    cameraForTarget(target, HostFunctions(23))
                }
                onDone?.invoke()
                return
            }
        }
        focusTarget = target
        focusId = id
        val i = ++moveCounter
        if (restoreCamera) {
            // A camera saved earlier for this id is used only when restoreCamera is set.
            state = host.savedCameras[FocusId(id)]
        }
        moveCameraWhenLaidOut(i, this, state, onDone, target)
    }

    /**
     * Focuses the centre id without restoring a saved camera; the completion carries a fresh token
     * so an older location focus can tell it was replaced.
     */
    fun showFocus(target: CenterTarget) {
        val token = ++locationFocusCounter
        locationFocusPending = true
        focusItem(FocusIds.CENTER, target, false, FocusCompletion(token, this, 0))
    }

    /**
     * Attaches the map view only when a screen has set a configuration, and only if it is not
     * attached already.
     */
    override fun onStart(owner: LifecycleOwner) {
        if (mapConfiguration != null) {
            setMapVisible(true)
            val view = mapView
            if (view.parent == null) {
                containerView.addView(view)
            }
        }
    }

    /**
     * Dismisses any open marker dialog and detaches the map view, so it is re-added on the next
     * start.
     */
    override fun onStop(owner: LifecycleOwner) {
        annotationController.dismissDialog()
        setMapVisible(false)
        val view = mapView
        if (view.parent != null) {
            containerView.removeView(view)
        }
    }

    /**
     * True without premium; with premium it follows the dark-mode preference, which defaults to
     * on. When true, the night URL and the "_dark" icons are used in dark mode.
     */
    val shouldUseDayStyle: Boolean
        get() = !hasPremium || host.preferences.prefs.getBoolean("pref_map_follows_dark_mode", true)

    /**
     * For a pitched camera whose centre has no elevation yet, saves the move, keeps the snapshot
     * image fully opaque and (re)starts a 1.5 s timeout; flat cameras or loaded terrain do
     * nothing.
     */
    fun scheduleElevationRecheck(options: CameraOptions) {
        val center = options.center
        if (center != null) {
            val pitch = options.pitch
            // Terrain for a pitched camera may not be loaded yet; keep the snapshot until it is.
            if (!((pitch ?: 0.0) <= 0.0) && mapboxMap.getElevation(center) == null) {
                pendingOptions = options
                pendingMoveId = moveCounter
                terrainHintShown = true
                snapshotController.imageView.alpha = 1.0f
                val handler = mainHandler
                val runnable = elevationTimeoutRunnable
                handler.removeCallbacks(runnable)
                handler.postDelayed(runnable, 1500L)
            }
        }
    }

    /**
     * Takes a map snapshot only once the style is ready and the camera is set or restored, and no
     * gesture, posted update or terrain wait is pending; removing the capture first merges
     * repeated calls into one.
     */
    fun scheduleRedraw() {
        if (styleReady && (cameraInitialized || cameraRestored) && !gesturesActive && !updateScheduled && !terrainHintShown) {
            val snapshot = snapshotController
            val handler = snapshot.handler
            val capture = snapshot.captureRunnable
            handler.removeCallbacks(capture)
            handler.post(capture)
        }
    }

    /**
     * Applies a focus camera: pitch follows the zoom, the first camera is set at once, and later
     * moves are eased for 500 ms or set at once depending on how far and how much they zoom.
     */
    fun applyFocusCamera(options: CameraOptions, onDone: (() -> Unit)?) {
        cameraAnimation?.cancel()
        cameraAnimation = null
        val adjusted = options.zoom?.let { zoom ->
            val builder = options.toBuilder()
            val pitch = options.pitch
            val controller = annotationController
            // Zoom 7 and above is detail zoom; a change there refreshes terrain and tells the
            // delegate before the pitch is chosen.
            val detailZoom = zoom >= 7.0
            if (controller.detailZoom != detailZoom) {
                controller.detailZoom = detailZoom
                controller.refreshTerrain(false)
                controller.delegate.setDetailZoom(detailZoom)
            }
            builder.pitch(controller.pitchForZoom(zoom, pitch)).build()
        } ?: options

        val wasInitialized = cameraInitialized
        val map = mapboxMap
        // The first camera is set directly, with no animation from the map's initial state.
        if (!wasInitialized) {
            map.setCamera(adjusted)
            scheduleElevationRecheck(adjusted)
            cameraInitialized = true
            scheduleRedraw()
            onDone?.invoke()
            return
        }

        val cur = map.cameraState
        val targetZoom = adjusted.zoom ?: cur.zoom
        val center = cur.center
        val targetCenter = adjusted.center ?: cur.center
        val distance = TurfMeasurement.distance(center, targetCenter, "meters")
        val visibleWidth = getVisibleWidthMeters()
        val curZoom = cur.zoom
        val context = mapView.context
        val animationsEnabled = try {
            Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f) > 0.0f
        } catch (e: Exception) {
            true
        }
        // Large zoom changes and long jumps are applied without animation.
        val transition = if (animationsEnabled && !(abs(targetZoom - curZoom) >= 5.0)) {
            if (targetZoom < 6.0) {
                AnimatedTransition()
            } else if (!(distance > visibleWidth * 2.0)) {
                AnimatedTransition()
            } else {
                InstantTransition
            }
        } else {
            InstantTransition
        }
        when (transition) {
            InstantTransition -> {
                map.setCamera(adjusted)
                scheduleElevationRecheck(adjusted)
                onDone?.invoke()
            }
            is AnimatedTransition -> {
                cameraAnimation = map.easeTo(
                    adjusted,
                    mapAnimationOptions { duration(500L) },
                    AnimationEndListener(3, onDone),
                )
            }
        }
        // Runs right after the camera is set or the ease begins.
        scheduleRedraw()
    }

    /**
     * Builds camera options for a target and passes them to applyCamera; a centre target with
     * points to keep visible has its centre shifted so those points land in a box on screen.
     */
    fun cameraForTarget(target: CameraTarget, onResult: (CameraOptions) -> Unit) {
        val applyCamera = CameraCallbacks(5, this, target, onResult)
        val insets = edgeInsets
        when (target) {
            is CenterTarget -> {
                val zoom = target.zoom
                val bearing = target.bearing
                var center = target.center
                val keepVisible = target.keepVisible
                if (keepVisible.isNotEmpty()) {
                    val viewInsets = edgeInsets
                    val width = containerView.width - viewInsets.left - viewInsets.right
                    val height = containerView.height.toDouble()
                    val topInset = topInsetPx.toDouble()
                    val bottom = viewInsets.bottom
                    val pitch = annotationController.pitchForZoom(zoom, null)
                    val latitude = center.latitude
                    val longitude = center.longitude
                    val originLatitude = center.latitude
                    val pixelRatio = mapboxMap.mapOptions.pixelRatio
                    // A screen projection is built from the visible area, pixel ratio, bearing,
                    // the pitch for the zoom and a pixels-per-meter scale at the centre's
                    // latitude, so ground offsets in meters can be placed on screen.
                    val cameraDistance = 0.5 * height / tan(0.3217505543966422)
                    val ratio = pixelRatio.toDouble()
                    val pixelsPerMeter = 2.0.pow(zoom) * 512.0 * ratio / (cos(Math.toRadians(latitude)) * 4.0075016686E07)
                    val bearingRad = Math.toRadians(bearing)
                    val pitchRad = Math.toRadians(pitch)
                    val half = 2.0
                    val visibleBottom = height - bottom
                    val projection = ScreenProjection(
                        topInset,
                        width,
                        visibleBottom,
                        ratio,
                        ScreenPoint(width / half, visibleBottom / half),
                        cameraDistance,
                        cameraDistance / pixelsPerMeter,
                        sin(bearingRad),
                        cos(bearingRad),
                        sin(pitchRad),
                        cos(pitchRad),
                    )
                    val first = keepVisible.firstOrNull()
                    if (first != null) {
                        // Offsets are measured in meters east and north of the centre.
                        val metersPerDegreeLon = cos(Math.toRadians(originLatitude)) * 111320.0
                        val firstEast = (first.longitude - longitude) * metersPerDegreeLon
                        val firstNorth = (first.latitude - originLatitude) * 111320.0
                        val firstOffset = GroundOffset(firstEast, firstNorth)
                        var sumEast = 0.0
                        var sumWeight = 0.0
                        var sumNorth = 0.0
                        // Weighted centre of the first points, nearer points counting more.
                        keepVisible.take(3).forEachIndexed { index, point ->
                            val east = (point.longitude - longitude) * metersPerDegreeLon
                            val north = (point.latitude - originLatitude) * 111320.0
                            if (!(hypot(east - firstEast, north - firstNorth) > 2000.0)) {
                                val weight = 1.0 / (index + 1)
                                sumEast = east * weight + sumEast
                                sumNorth = north * weight + sumNorth
                                sumWeight += weight
                            }
                        }
                        val weightedOffset = GroundOffset(sumEast / sumWeight, sumNorth / sumWeight)
                        val usableWidth = projection.width - 0.0
                        val usableBottom = projection.bottom
                        val headerInset = projection.topInset
                        val usableHeight = usableBottom - headerInset
                        // The target box spans 40–60% of the usable width and 55–75% of the height
                        // below the header.
                        val minX = 0.4 * usableWidth + 0.0
                        val maxX = usableWidth * 0.6 + 0.0
                        val minY = 0.55 * usableHeight + headerInset
                        val maxY = usableHeight * 0.75 + headerInset
                        // A centre that already places the points in the box is kept as it is.
                        if (placementScore(projection, firstOffset, weightedOffset, minX, maxX, minY, maxY, 0.0, 0.0) == null) {
                            // Search a grid of centre shifts for the one that lands the points in the target box.
                            val screenPoint = projection.project(firstEast, firstNorth)
                            val targetY = (screenPoint?.y ?: ((minY + maxY) / half)).coerceIn(minY, maxY)
                            val tolerance = projection.pixelRatio * 10.0
                            // The grid covers the first point's distance plus 2 km in 50 m steps,
                            // e.g. 500 m gives steps of 50, so shifts from −2500 to 2500 m and
                            // 101×101 candidates.
                            val steps = ((hypot(firstEast, firstNorth) + 2000.0) / 50.0).toInt()
                            val minStep = -steps
                            var best: GroundOffset? = null
                            var bestScore = Int.MAX_VALUE
                            var bestDistance = Double.MAX_VALUE
                            for (eastStep in minStep..steps) {
                                val shiftEast = eastStep * 50.0
                                for (northStep in minStep..steps) {
                                    val shiftNorth = northStep * 50.0
                                    val y = placementScore(projection, firstOffset, weightedOffset, minX, maxX, minY, maxY, shiftEast, shiftNorth)
                                    if (y != null) {
                                        // Candidates are ranked by how far the placed y lies from
                                        // targetY in units of ten pixel-ratio pixels; ties go to
                                        // the smaller shift.
                                        val score = (abs(y - targetY) / tolerance).roundToInt()
                                        val distance = hypot(shiftEast, shiftNorth)
                                        if (score < bestScore || score == bestScore && distance < bestDistance) {
                                            best = GroundOffset(shiftEast, shiftNorth)
                                            bestDistance = distance
                                            bestScore = score
                                        }
                                    }
                                }
                            }
                            // The best shift in meters becomes the new centre in degrees; if no
                            // shift places the points, the centre stays.
                            if (best != null) {
                                center = LocationCoordinate2D(
                                    best.north / 111320.0 + originLatitude,
                                    best.east / metersPerDegreeLon + longitude,
                                )
                            }
                        }
                    }
                }
                // Centre targets keep their own zoom and bearing, with the current insets as
                // padding.
                val options = CameraOptions.Builder().center(Point.fromLngLat(center.longitude, center.latitude)).zoom(zoom)
                    .bearing(bearing).padding(insets).build()
                applyCamera(options)
            }
            is CameraFit -> flyToFocus(target, insets, 0.0, FitResultCallback(this, applyCamera, target, insets, 11))
        }
    }


    /** The rows of the tap menu: what the last tap hit. */
    var tapMenuCandidates: List<TapMenuRow> = emptyList()

    /**
     * Hands the tap menu the rows stored from the last tap.
     */
    fun tapMenuRows(): List<TapMenuRow> = tapMenuCandidates

    /** A menu or the dropped pin opened: the user is working with the map. */
    fun onTapMenuShown() {
        userInteracted = true
    }

    /**
     * Closing a menu or the pin lets a snapshot of the map be taken again.
     */
    fun onTapMenuDismissed() {
        scheduleRedraw()
    }

    // The record screen's calls (ActiveRecordingUiManager), over the members above.

    val isDestroyed: Boolean get() = disposables.isDisposed
    /**
     * The style chosen by the last updateMapStyle that changed the URI.
     */
    val style: MapStyle? get() = currentStyle
    /** The bearing the recording last rotated the map to (null: none yet). */
    var lastBearing: Double? = null
    /** The camera the recording rotates and centres. */
    val camera: MapHostPresenter get() = this
    /** Rotates to the bearing, at once for the first rotation, else animated. */
    fun rotateTo(bearing: Double, first: Boolean) = applyLevel(bearing, !first)
    /**
     * The record screen's track is the same list updateLayers draws.
     */
    var trackLocations: List<LocationPoint>
        get() = recordingTrack
        set(value) { recordingTrack = value }
    /**
     * Redraws the track and other layers, then asks for a snapshot.
     */
    fun updateTrackSource() {
        updateLayers()
        scheduleRedraw()
    }
    /** While the map follows the user, the camera moves to the track's last point. */
    fun updateCamera() {
        // An empty track leaves the camera where it is.
        val last = recordingTrack.lastOrNull() ?: return
        if (followingUser) moveCamera(CameraOptions.Builder().center(toPoint(last.coordinate)).build(), null)
    }

    // The members MainActivity's onCreate, onNewIntent and onDestroy use.

    /** The map entry of the screen shown now; BaseMapEntry acts only while it is this one. */
    var resortFilter: BaseMapEntry? = null

    /**
     * Whether the auth overlay shows: MainActivity sets it for an intent that carries data and
     * posts [hideAuthOverlayRunnable] 5 s later.
     */
    var isAuthOverlayVisible = false
    /**
     * Cleared together with the overlay flag when hideAuthOverlayRunnable runs.
     */
    var authOverlayData: Any? = null
    val hideAuthOverlayRunnable = Runnable {
        isAuthOverlayVisible = false
        authOverlayData = null
    }

    /** The reload, load (retried 3 s after a destination change) and update tasks. */
    val refreshRunnable: Runnable
        get() = reloadRunnable
    /**
     * Views of the posted runnables under the names MainActivity uses.
     */
    val retryRunnable: Runnable
        get() = loadRunnable
    val idleRunnable: Runnable
        get() = updateRunnable

    /**
     * Bumping it makes pending camera moves drop themselves: it is [moveCounter], the token every
     * layout, bearing and elevation callback compares before it moves the camera.
     */
    var cameraRequestId: Int
        get() = moveCounter
        set(value) {
            moveCounter = value
        }
    /**
     * A second alias of the move token; writing it writes moveCounter.
     */
    var requestGeneration: Int
        get() = cameraRequestId
        set(value) {
            cameraRequestId = value
        }

    /** The camera move in flight. */
    val pendingRequest: Cancelable?
        get() = cameraAnimation

    /** Fades of the loading (snapshot) view. */
    val fadeAnimator: ViewPropertyAnimator
        get() = loadingView.animate()

    /** Cancels every camera animation of the map view. */
    val cameraAnimator = Cancelable { mapView.camera.cancelAllAnimators(emptyList()) }

    /** Where the camera waits to be centred once it is laid out. */
    var pendingCameraTarget: CameraTarget?
        get() = pendingFocusTarget
        set(value) {
            pendingFocusTarget = value
        }

    /**
     * Helpers created on first use, each holding this presenter.
     */
    val mapViewController by lazy { MapViewController(this) }
    val locationUpdates by lazy { LocationUpdates(this) }
    val puckManager by lazy { PuckManager(this) }
    val friendsDelegate by lazy { FriendsDelegate(this) }

    /** The host, as the camera listeners reach it. */
    val mapContext: MapHost
        get() = host

    /** Moves the camera to [options] (eased or set, as [applyFocusCamera] decides). */
    fun moveCamera(options: CameraOptions, onDone: (() -> Unit)?) = applyFocusCamera(options, onDone)
    /**
     * Identical to moveCamera; both go through applyFocusCamera.
     */
    fun animateCamera(options: CameraOptions, onDone: (() -> Unit)?) = applyFocusCamera(options, onDone)

    /** The map's insets again after its container's size changed. */
    fun updateBottomInset() = applyMapInsets()

    /** The map's markers and dialogs. */
    val annotationManager: MapAnnotationController
        get() = annotationController

    /**
     * Helpers shared by the presenter and its callbacks.
     */
    companion object {
        /**
         * Includes the three preference keys this class reads through prefs.getBoolean.
         */
        val PREF_KEYS = setOf(
            "pref_last_recording_map_style",
            "pref_map_follows_dark_mode",
            "pref_show_maps_in_3d",
            "pref_show_live_status_on_maps",
            "pref_show_user_content_on_maps",
            "pref_metric_type",
        )

        /**
         * Stops the current ease and every map camera animator, bumps the move token so delayed
         * moves drop themselves, and takes a fresh location focus token while marking a location
         * focus as pending.
         */
        fun resetMapState(presenter: MapHostPresenter) {
            presenter.cameraAnimation?.cancel()
            presenter.cameraAnimation = null
            presenter.moveCounter++
            presenter.mapView.camera.cancelAllAnimators(emptyList())
            presenter.locationFocusToken = ++presenter.locationFocusCounter
            presenter.locationFocusPending = true
        }

        /**
         * Signed shortest turn in (−180, 180]-style range, e.g. from 10° to 350° gives ((340 %
         * 360) + 540) % 360 − 180 = −20.
         */
        fun bearingDelta(from: Double, to: Double): Double = ((to - from) % 360 + 540) % 360 - 180

        /**
         * Applies a move only while its token is still current; before layout it waits for a
         * layout change, otherwise a saved camera state is applied and then refined by the target,
         * or the target alone computes the camera.
         */
        fun moveCameraWhenLaidOut(
            moveId: Int,
            presenter: MapHostPresenter,
            state: CameraState?,
            onDone: (() -> Unit)?,
            target: CameraTarget,
        ) {
            val currentMove = presenter.moveCounter
            val container = presenter.containerView
            if (moveId != currentMove) return
            // A container without a height cannot fit a camera; the listener retries with the same
            // token after layout.
            if (container.height == 0) {
                container.addOnLayoutChangeListener(CameraLayoutListener(moveId, presenter, state, onDone, target))
                return
            }
            if (state != null) {
                val options = CameraOptions.Builder().center(state.center).zoom(state.zoom)
                    .bearing(state.bearing).pitch(state.pitch).padding(presenter.edgeInsets).build()
                // The saved state is applied first so the map shows it at once, then
                // cameraForTarget recomputes it against the current target.
                presenter.applyFocusCamera(options, onDone)
                presenter.cameraForTarget(target, HostFunctions(23))
                return
            }
            presenter.cameraForTarget(target, FocusCameraCallback(moveId, presenter, onDone))
        }
    }
}
