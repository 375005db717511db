/*
 * Hosts a map view inside a container and keeps its camera, style and overlay layers in step with
 * the host's state and settings. The init block subscribes to style-load and load-error events,
 * account and settings change streams, layout changes and navigation, then hides the map until
 * onStart finds a mapState. Camera requests flow from focusMap through applyCamera to
 * animateCamera, and focusVersion lets a newer request cancel an older one that is still waiting.
 * refreshStyle chooses the style from the dark-mode entitlement and then calls updateMapLayers,
 * which pushes amenities, lift markers, the recorded track, live trail status, friends and label
 * visibility into mapController and the overlays, each gated by getVisibilityOf. Fields such as
 * renderedResortData and renderedTrack cache what was last drawn, so repeated calls skip layers
 * whose data has not changed.
 */
package app.slopes.map

import librarymembers.*
import app.account.AccountSession
import app.account.UserAccount
import app.activities.ActivitiesOverlay
import app.activity3.CameraFitCallback
import app.activity3.Resort
import app.adapters.LambdaAdapter
import app.altitude.LocationSample
import app.altitude.TrackPoint
import app.animation.AnimationEndListener
import app.callbacks.LiftMarkerAdder
import androidx.navigation.NavController
import app.backup.ActionCallback
import app.deeplink.DestinationChangedListener
import app.friendmap.FriendMapLayer
import app.functions.MappingFunction
import app.geo.GeoUtils
import app.lookup.AnnotationLookup
import app.map.MapActionsOverlay
import app.map.layers.AmenityGrouper
import app.map.layers.AnnotatedMapView
import app.map.layers.PartialRange
import app.map.layers.RunFilter
import app.map.snapshot.MapPlaceholder
import app.maplayout.LayoutChangeListener
import app.maps.layers.LiftColor
import app.maps.layers.SlopesEventListener
import app.maps.layers.Visibility
import app.model.LiftInfo
import app.model.MapStyle
import app.model.OutdoorMapStyle
import app.model.RecordingFriend
import app.model.RecordingState
import app.navigation.LiftStatus
import app.navigation.SearchState
import app.navigation.TrailStatuses
import app.premium.Entitlements
import app.resort.Amenity
import app.resort.Closed
import app.resort.ClosedForSeason
import app.resort.OnHold
import app.resort.Open
import app.resort.Operating
import app.resort.PartiallyOpen
import app.resort.PartiallyOpenForecast
import app.resort.Running
import app.resort.Scheduled
import app.rx.FunctionWrapper
import app.tasks.SnapshotTask
import app.turf.LineUtils
import app.ui.ThemeUtils
import app.util.DurationHelper
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.google.android.gms.internal.measurement.A1_2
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
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.math.abs
import kotlin.math.max

/**
 * Acts as a lifecycle observer that attaches the map view on start and detaches it on stop.
 * insetProvider supplies the bottom navigation height used in padding, and a true
 * visibilityProvider keeps the map hidden even when it would be shown.
 */
class MapHostController(
    val mapHostContext: MapHost,
    val container: ViewGroup,
    val overlayView: ImageView,
    val navController: NavController,
    val insetProvider: () -> Int,
    val visibilityProvider: () -> Boolean,
) : DefaultLifecycleObserver {

    /**
     * Built with textureView = true in the container's context. It is not added to the container
     * here; onStart adds it and onStop removes it.
     */
    val mapView = MapView(container.context, MapInitOptions(container.context, textureView = true))
    val mapboxMap = mapView.mapboxMap
    /**
     * Wraps overlayView. refreshStyle hands it each new style, and scheduleRedraw posts its task
     * on its handler.
     */
    val styleApplier = MapPlaceholder(overlayView)
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Each observer created in init is passed to disposables.b right after it subscribes.
     */
    val disposables = Ha.b_2()

    var userAccount: UserAccount? = null
    var featureVisibility: List<Any?>? = null
    var relationLabelsVisible = false
    /**
     * Once set, a VISIBLE terrain contour is passed to the overlay. It is set the first time
     * updateMapLayers sees the contour as anything other than VISIBLE, so a contour that starts
     * out VISIBLE is not applied until then.
     */
    var terrainContourApplied = false
    var focusRequested = false
    /**
     * Incremented by focus() and handed to FocusCompletion with each request.
     */
    var focusSequence = 0
    /**
     * When non-null, replaces getBottomInset() as the bottom camera padding in applyCamera,
     * animateCamera and onSizeChanged.
     */
    var bottomInsetOverride: Double? = null
    /**
     * Read by onSizeChanged as the arguments to applyZoom. When null, it falls back to the current
     * bottom inset and true.
     */
    var pendingCamera: Pair<Double, Boolean>? = null
    /**
     * While null, onStart does nothing, onSizeChanged returns early and getVisibilityOf reports
     * every feature as HIDDEN.
     */
    var mapState: MapSpec? = null
    var delegate: MapHostDelegate? = null
    var layerStyles: SlopesEventListener? = null
    /**
     * Cleared by refreshStyle whenever the style URL changes. updateMapLayers and scheduleRedraw
     * do nothing while it is false.
     */
    var mapReady = false
    var mapStyle: MapStyle? = null
    /**
     * Style URL last applied. refreshStyle reloads the style only when the newly computed URL
     * differs from this one.
     */
    var styleKey: String? = null
    var darkModeSetting: DarkModeSetting? = null
    /**
     * Holds the entitlement result computed in refreshStyle. It gates premium features in
     * getVisibilityOf, live trail status and isDarkMapEnabled.
     */
    var darkMode = false
    /**
     * False until the first animateCamera call. That call jumps straight to the target without
     * animating and then sets this flag.
     */
    var cameraSet = false
    var focusId: String? = null
    /**
     * Handle of the running camera animation. It is cancelled before another camera move starts.
     */
    var cameraAnimation: Cancelable? = null
    /**
     * Bumped by every focusMap and rotateToBearing call. applyCamera and rotation completion
     * compare against it, so superseded requests are dropped.
     */
    var focusVersion = 0
    var animating = false
    var pendingTag: Int? = null
    /**
     * While true, scheduleRedraw does nothing. cancelRefresh removes refreshTask from mainHandler
     * and clears this flag.
     */
    var refreshPending = false
    var cameraReady = false
    var pendingFocus: CameraTarget? = null
    var layoutDirty = false
    var layoutVersion = 0
    /**
     * The Amenities value last turned into map features. updateMapLayers rebuilds features only
     * when it differs from resortData, and setting it to null forces a rebuild.
     */
    var renderedResortData: Amenities? = null
    var liftStatus: LiftStatus? = null
    var liveStatus: TrailStatuses? = null
    /**
     * The track last drawn. It is compared with recordedTrack by size and final timestamp to skip
     * redundant redraws.
     */
    var renderedTrack: List<TrackPoint>? = null
    var relationData: SearchState? = null
    var mapLayers: Resort? = null
    var userLocation: LocationCoordinate2D? = null
    var lastBearing: Double? = null
    var pendingZoomLevel: Double? = null
    var locationTracking = false
    var lastCenter: LocationCoordinate2D? = null
    var timelineLoaded = false
    var activitiesLoaded = false

    val mapController = FriendMapLayer(
        mapView, mapboxMap, MapLayerCallback(this), mapHostContext.points, MapHostCallback(this, 0)
    )
    val activityOverlay = MapActionsOverlay(
        mapController,
        MapHostProvider(this, 0),
        LiftColor(2131100511, 2131100512),
        2131100513,
        2131100518
    )
    val locationOverlay = ActivitiesOverlay(container.context, MapHostProvider(this, 1))
    /**
     * Starts from the host's value. refreshStyle uses it once, only when darkModeSetting is null,
     * and clears it on every call.
     */
    var darkModePreference: Boolean? = mapHostContext.darkMode

    val cameraRunnable = MapHostRunnable(this, 0)
    val refreshTask = MapHostRunnable(this, 1)
    val retryTask = MapHostRunnable(this, 2)
    var resortData = Amenities()
    var recordingFriends: List<RecordingFriend> = emptyList()
    var recordedTrack: List<TrackPoint> = emptyList()
    var activityFriends: List<Any?> = emptyList()
    /**
     * updateMapLayers applies each value to the style layer named by its key while resorts are
     * shown, and applies g9.h_2.c to that layer otherwise.
     */
    var labelStyles: Map<String, g9.h_2> = emptyMap()

    val navigationListener = DestinationChangedListener(this, 1)

    init {
        // Style-load and load-error events from mapboxMap reach this controller through these
        // adapters.
        mapboxMap.subscribeStyleLoaded(LambdaAdapter(this, 23))
        mapboxMap.subscribeMapLoadingError(com.mapbox.maps.m_2(this, 1))

        // Account changes and settings changes are each mapped, observed and registered with
        // disposables in the same pattern.
        val accountChanges = (mapHostContext.accountSession as AccountSession).changes
        val accountUpdates = Qa.l_2(accountChanges, LambdaAdapter(MappingFunction(23), 24), 2).e(Ga.b_2.a())
        val onError = La.c_2.e
        val onComplete = La.c_2.c
        val accountObserver = Na.e_2(LambdaAdapter(MapHostCallback(this, 1), 27), onError, onComplete)
        accountUpdates.i(accountObserver)
        disposables.b(accountObserver)

        val settingsChanges = mapHostContext.settings.changes
        val settingsUpdates = Qa.l_2(settingsChanges, LambdaAdapter(MappingFunction(25), 28), 2).e(Ga.b_2.a())
        val settingsObserver = Na.e_2(LambdaAdapter(MapHostCallback(this, 2), 29), onError, onComplete)
        settingsUpdates.i(settingsObserver)
        disposables.b(settingsObserver)

        // Container layout changes reach this controller through LayoutChangeListener.
        container.addOnLayoutChangeListener(LayoutChangeListener(this, 5))

        // The map data loader runs as a single. Its observer is also kept in disposables.
        val loader = GeoUtils.single(MapDataLoader(this, null, 0))
        val loaderObserver = Na.d_2(
            1,
            FunctionWrapper(MappingFunction(26)),
            LambdaAdapter(MappingFunction(22), 22)
        )
        loader.b(loaderObserver)
        disposables.b(loaderObserver)

        // The map starts hidden. onStart shows it only once mapState is set, and the destination
        // listener is registered last.
        setMapVisible(false)
        navController.addOnDestinationChangedListener(navigationListener)
    }

    /**
     * Returns the bottom camera padding as the bottom navigation height plus the peek ratio of the
     * remaining height. For example, with height 2000, navigation inset 200 and a ratio of 0.5,
     * the result is 200 + 1800 × 0.5 = 1100. Without a mapState, the navigation inset is 0 and the
     * PaddingRatio.HALF ratio is used.
     */
    fun getBottomInset(): Double {
        val currentState = mapState
        val peekRatio = (currentState?.peek ?: PaddingRatio.HALF).ratio
        val bottomPadding = if (currentState == null || !currentState.showsBottomNavigation) {
            0.0
        } else {
            insetProvider().toDouble()
        }
        return bottomPadding + (container.height - bottomPadding) * peekRatio
    }

    /**
     * Without a mapState the view stays hidden and detached. The parent check prevents adding a
     * view that already has a parent, which ViewGroup.addView rejects.
     */
    override fun onStart(owner: LifecycleOwner) {
        if (mapState == null) {
            return
        }
        setMapVisible(true)
        if (mapView.parent == null) {
            container.addView(mapView)
        }
    }

    /**
     * Hides the container and overlay, then detaches the map view if it is attached.
     */
    override fun onStop(owner: LifecycleOwner) {
        setMapVisible(false)
        if (mapView.parent != null) {
            container.removeView(mapView)
        }
    }

    /**
     * If the same id is already focused and the host's focusIds contains it, only the callback
     * runs and the camera stays put. Otherwise the id is stored and the version is bumped. A saved
     * camera state for the id is looked up only when animate is true; with animate false, the
     * camera always goes through the target.
     */
    fun focusMap(id: String, target: CameraTarget, animate: Boolean = true, callback: (() -> Unit)? = null) {
        val sameId = focusId?.equals(id) == true
        if (sameId && mapHostContext.focusIds.contains(FocusId(id))) {
            callback?.invoke()
            return
        }
        focusId = id
        val version = ++focusVersion
        val state = if (animate) mapHostContext.cameraStates[FocusId(id)] else null
        applyCamera(version, state, callback, target)
    }

    /**
     * Stale requests return at once. Before layout (height 0), the request is retried by a
     * DeferredCameraListener that carries the same version, so a newer focus still wins. A saved
     * state is restored through animateCamera. Otherwise CameraAt builds its options directly and
     * CameraFit asks the map to compute them; both results go to ActionCallback.
     */
    fun applyCamera(version: Int, state: CameraState?, callback: (() -> Unit)?, target: CameraTarget) {
        if (version != focusVersion) {
            return
        }
        if (container.height == 0) {
            container.addOnLayoutChangeListener(DeferredCameraListener(version, this, state, callback, target))
            return
        }
        if (state != null) {
            val options = CameraOptions.Builder()
                .center(state.center)
                .zoom(state.zoom)
                .bearing(state.bearing)
                .pitch(state.pitch)
                .padding(EdgeInsets(0.0, 0.0, bottomInsetOverride ?: getBottomInset(), 0.0))
                .build()
            animateCamera(options, callback)
            return
        }

        val onCamera = ActionCallback(version, this, callback)
        val padding = EdgeInsets(0.0, 0.0, bottomInsetOverride ?: getBottomInset(), 0.0)
        when (target) {
            is CameraAt -> {
                val options = CameraOptions.Builder()
                    .center(Point.fromLngLat(target.center.longitude, target.center.latitude))
                    .zoom(target.zoom)
                    .bearing(target.bearing)
                    .padding(padding)
                    .build()
                onCamera(options)
            }
            is CameraFit -> {
                val coords = target.coordinates.map { A1_2.M(it) }
                val options = CameraOptions.Builder().bearing(target.bearing).padding(padding).build()
                // Fit margins come from a dimension resource, with the status bar height added on
                // top. For example, a status bar of 60 px and a margin of 40 px give
                // EdgeInsets(100, 40, 40, 40).
                val contourMargin = container.resources.getDimensionPixelSize(2131166366).toDouble()
                val topInset = ViewCompat.getRootWindowInsets(container)
                    ?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
                val bounds = EdgeInsets(
                    topInset + contourMargin,
                    contourMargin,
                    contourMargin,
                    contourMargin
                )
                // Coordinates are fitted within the margins, no closer than target.maxZoom. The
                // result is delivered asynchronously to CameraFitCallback together with onCamera
                // and the bottom padding.
                mapboxMap.cameraForCoordinates(
                    coords,
                    options,
                    bounds,
                    target.maxZoom,
                    null,
                    CameraFitCallback(5, onCamera, target, padding)
                )
            }
        }
    }

    /**
     * Cancels any running move first. When the target zoom crosses 7.0 in either direction,
     * mapController.highZoom is flipped, its pitch is recomputed and the callback is told. That
     * pitch then replaces the pitch in the options. For example, going from zoom 6 to 8 triggers
     * the flip, while 8 to 9 keeps the requested options unchanged.
     */
    fun animateCamera(options: CameraOptions, callback: (() -> Unit)?) {
        cameraAnimation?.cancel()
        cameraAnimation = null
        val zoom = options.zoom
        val prevPitch = if (zoom != null) {
            val highZoom = zoom >= 7.0
            if (mapController.highZoom != highZoom) {
                mapController.highZoom = highZoom
                val pitch = mapController.updatePitch(false)
                (mapController.callback() as MapLayerCallback).onHighZoomChanged(highZoom)
                pitch
            } else {
                null
            }
        } else {
            null
        }
        val adjustedOptions = if (prevPitch != null) {
            options.toBuilder().pitch(prevPitch.toDouble()).build() ?: options
        } else {
            options
        }
        // The first camera placement is applied immediately with no animation, so there is never
        // an animation starting from the map's default camera.
        if (!cameraSet) {
            mapboxMap.setCamera(adjustedOptions)
            cameraSet = true
            scheduleRedraw()
            callback?.invoke()
            return
        }
        val currentState = mapboxMap.cameraState
        val targetZoom = adjustedOptions.zoom ?: currentState.zoom
        val currentCenter = currentState.center
        val targetCenter = adjustedOptions.center ?: currentState.center
        val distance = GeoUtils.distanceBetween(currentCenter, targetCenter)

        val cameraState = mapboxMap.cameraState
        val width = container.width.toDouble()
        val visibleHeight = container.height - (bottomInsetOverride ?: getBottomInset())
        val topInset = ViewCompat.getRootWindowInsets(container)
            ?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
        // Ground metres per pixel at the current centre and zoom, divided by the pixel ratio.
        // visibleSpan multiplies this by the larger of the width and the unobstructed height.
        val scale = mapboxMap.getMetersPerPixelAtLatitude(cameraState.center.latitude(), cameraState.zoom) /
            mapboxMap.mapOptions.pixelRatio
        val visibleSpan = max(width, visibleHeight - topInset) * scale
        val currentZoom = currentState.zoom
        val context = mapView.context
        // animator_duration_scale 0 means system animations are off. If reading the setting
        // throws, animations are treated as enabled.
        val animationsEnabled = try {
            Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f) > 0.0f
        } catch (exception: Exception) {
            true
        }

        // Large zoom changes and long jumps are applied without animation
        val transition = if (animationsEnabled && !(abs(targetZoom - currentZoom) >= 5.0)) {
            if (targetZoom < 6.0) {
                EaseAnimation()
            } else if (!(distance > visibleSpan * 2.0)) {
                EaseAnimation()
            } else {
                NoAnimation
            }
        } else {
            NoAnimation
        }

        if (transition == NoAnimation) {
            mapboxMap.setCamera(adjustedOptions)
            callback?.invoke()
        } else {
            // A 500 ms animation. The callback runs from AnimationEndListener instead of
            // immediately.
            cameraAnimation = m9.l_2.b(
                mapboxMap,
                adjustedOptions,
                m9.t_2(null, 500L, null),
                AnimationEndListener(callback, 17)
            )
        }
        // A redraw is requested after both the jump and the start of an animation.
        scheduleRedraw()
    }

    /**
     * Rotates only the bearing, taking the short way around. The delta is wrapped into the range
     * −180 to 180. For example, going from 350 to 10 gives ((−340 % 360) + 540) % 360 − 180 = 20,
     * so the map turns 20° clockwise. Turns under 2° only run the callback.
     */
    fun rotateToBearing(targetRotation: Double, callback: () -> Any?) {
        val currentBearing = mapboxMap.cameraState.bearing
        val normalizedDelta = ((((targetRotation - currentBearing) % 360.0) + 540.0) % 360.0 - 180.0)
        if (abs(normalizedDelta) < 2.0) {
            callback()
            return
        }
        // Bumping focusVersion invalidates any pending focus or deferred camera request.
        val requestId = focusVersion + 1
        focusVersion = requestId
        cameraAnimation?.cancel()
        val options = CameraOptions.Builder().bearing(targetRotation).build()
        val duration = try {
            val context = mapView.context
            Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f) > 0.0f
        } catch (exception: Exception) {
            true
        }
        // With animations off, the bearing is set at once. The focus camera is saved only if no
        // newer request has arrived, and then the callback runs.
        if (!duration) {
            mapboxMap.setCamera(options)
            if (requestId == focusVersion) {
                focusId?.let {
                    mapHostContext.saveFocus(it, mapboxMap.cameraState)
                }
            }
            callback()
        } else {
            // A 300 ms animation. CameraAnimationListener gets requestId so completion can tell
            // whether it is still current.
            cameraAnimation = m9.l_2.b(
                mapboxMap,
                options,
                m9.t_2(null, 300L, null),
                CameraAnimationListener(requestId, this, callback)
            )
        }
    }

    /**
     * Android visibility 0 is VISIBLE and 8 is GONE. The container and overlay always share the
     * same value.
     */
    fun setMapVisible(visible: Boolean) {
        val shown = visible && !visibilityProvider()
        container.visibility = if (shown) 0 else 8
        overlayView.visibility = if (shown) 0 else 8
    }

    fun refreshStyle() {
        val user = mapHostContext
        val settingsHolder = user.settings
        val passManager = user.passManager
        val currentSetting = darkModeSetting
        val currentPreference = darkModePreference
        darkModePreference = null
        // Priority order: darkModeSetting's entitlement check, then the one-time
        // darkModePreference, then the entitlement of DefaultDarkModeSetting. The result is stored
        // both here and on the host.
        val premium = when {
            currentSetting != null -> Entitlements.isUnlocked(currentSetting, passManager)
            currentPreference != null -> currentPreference
            else -> Entitlements.isUnlocked(DefaultDarkModeSetting, passManager)
        }
        darkMode = premium
        user.darkMode = premium

        // Without the entitlement, the outdoor style is used regardless of the last recording
        // style.
        val mapStyle = if (premium) {
            settingsHolder.lastRecordingMapStyle()
        } else {
            OutdoorMapStyle
        }
        // The dark URI is used only when isDarkMapEnabled() and the resources are in night mode.
        val styleUrl = if (isDarkMapEnabled() && ThemeUtils.isNightMode(mapView.resources)) {
            mapStyle.darkUri()
        } else {
            mapStyle.uri()
        }
        // A new URL resets mapReady and renderedResortData, so amenities are rebuilt once the new
        // style reports ready.
        if (styleKey != styleUrl) {
            this.mapStyle = mapStyle
            styleKey = styleUrl
            styleApplier.applyStyle(mapStyle, isDarkMapEnabled())
            mapReady = false
            mapController.applyStyle(mapStyle, isDarkMapEnabled())
            renderedResortData = null
        }

        // 3D terrain needs both the entitlement and the pref_show_maps_in_3d preference, which
        // defaults to off.
        mapController.terrainEnabled = premium && settingsHolder.prefs.getBoolean("pref_show_maps_in_3d", false)
        if (mapController.ready) {
            mapController.updatePitch(true)
        }
        updateMapLayers()
    }

    /**
     * Pushes every layer's current data and visibility into the map. It does nothing until the
     * style is ready. Each section compares against what was last applied, so unchanged layers are
     * left alone.
     */
    fun updateMapLayers() {
        if (!mapReady) {
            return
        }
        val layer = mapController
        // A hidden amenity layer is cleared only once. Later calls see renderedResortData as null
        // and skip the reset.
        if (getVisibilityOf(PremiumFeature.RESORT_AMENITIES) == Visibility.HIDDEN) {
            if (renderedResortData != null) {
                renderedResortData = null
                layer.resetAmenities()
            }
        } else if (renderedResortData != resortData) {
            val current = resortData
            renderedResortData = current
            val resortNodes = current.nodes
            val resortBases = current.bases
            val resortBuildings = current.buildings
            val isDark = isDarkMapEnabled()
            val context = layer.context
            // Nodes are mapped first, filling buildingAmenities (by building id) and nodeAmenities
            // (by base id). Buildings then read buildingAmenities and add to nodeAmenities, and
            // bases read nodeAmenities last. This order must be kept, because each step depends on
            // the previous one.
            val nodeAmenities = LinkedHashMap<String, List<Amenity>>()
            val buildingAmenities = LinkedHashMap<String, List<Amenity>>()
            val addAmenities = AmenityGrouper(0)

            val nodeFeatures = resortNodes.map { node ->
                val baseId = node.baseId
                val buildingId = node.buildingId
                val amenities = node.amenities
                if (baseId != null && baseId.isNotBlank()) {
                    addAmenities(baseId, amenities, nodeAmenities)
                }
                if (buildingId != null && buildingId.isNotBlank()) {
                    addAmenities(buildingId, amenities, buildingAmenities)
                }
                val point = GeoUtils.center(Feature.fromGeometry(A1_2.M(node.coordinate)))
                point.addStringProperty("slopes_id", node.id)
                point.addStringProperty("type", "node")
                // Missing base and building ids are written as "-" so that both properties are
                // present on every node feature.
                point.addStringProperty("slopes_base_id", node.baseId ?: "-")
                point.addStringProperty("slopes_building_id", buildingId ?: "-")
                point.addStringProperty("amenities", AnnotatedMapView.joinSymbols(amenities))
                // "_dark" only when the dark map is enabled and the context is in night mode.
                // Otherwise the value is an empty string.
                point.addStringProperty("image_postfix", if (isDark) imagePostfix(context) else "")
                point
            }

            val buildingFeatures = resortBuildings.map { building ->
                val baseId = building.baseId
                if (baseId != null && baseId.isNotBlank()) {
                    addAmenities(baseId, building.amenities, nodeAmenities)
                }
                val nodesInBuilding = buildingAmenities[building.id].orEmpty()
                // A building shows only the amenities that none of its nodes already show. For
                // example, a building with [cafe, toilet] and a node listing cafe gets a feature
                // with only toilet.
                val unmatchedAmenities = building.amenities.filter { it !in nodesInBuilding }
                val point = GeoUtils.center(Feature.fromGeometry(A1_2.O(building.outline)))
                point.addStringProperty("slopes_id", building.id)
                point.addStringProperty("type", "building")
                point.addStringProperty("amenities", AnnotatedMapView.joinSymbols(unmatchedAmenities))
                point.addStringProperty("image_postfix", if (isDark) imagePostfix(context) else "")
                point
            }

            val baseFeatures = resortBases.map { base ->
                val amenities = nodeAmenities[base.id].orEmpty()
                val unmatchedAmenities = base.amenities.filter { it !in amenities }
                val point = GeoUtils.center(Feature.fromGeometry(A1_2.O(base.outline)))
                point.addStringProperty("slopes_id", base.id)
                point.addStringProperty("type", "base")
                point.addStringProperty("amenities", AnnotatedMapView.joinSymbols(unmatchedAmenities))
                point.addStringProperty("image_postfix", if (isDark) imagePostfix(context) else "")
                point
            }

            // The layer is redrawn only when it is ready. The collection is stored in either case.
            layer.featureCollection = FeatureCollection.fromFeatures(nodeFeatures + baseFeatures + buildingFeatures)
            if (layer.ready) {
                layer.updateLayers()
            }
        }

        var status = liftStatus
        // Lift status is dropped when it is missing or its feature is hidden. The else branch then
        // clears both marker managers.
        if (status == null || getVisibilityOf(PremiumFeature.RESORT_LIFT_STATUS) == Visibility.HIDDEN) {
            status = null
        }
        if (status != null) {
            if (layer.ready && layer.styleLayer != null) {
                // zip pairs statuses with lifts and stops at the shorter list. Statuses outside
                // the four icon groups skip the lift entirely, and no marker is added or changed
                // for it.
                for ((rule, segment) in status.statuses.zip(status.lifts)) {
                    val icon = when (rule) {
                        is Open,
                        is Running,
                        is Operating -> "ic_map_status_open"
                        is Closed,
                        is ClosedForSeason -> "ic_map_status_closed"
                        is Scheduled -> "ic_map_status_scheduled"
                        is OnHold -> "ic_map_status_hold"
                        else -> continue
                    }
                    val findMarker = AnnotationLookup(layer, 4)
                    val addMarker = LiftMarkerAdder(2, segment, layer)
                    val liftId = segment.id
                    val kind = segment.kind
                    val capacity = segment.capacity
                    val coordinates = segment.coordinates
                    // An existing start marker only has its icon-image changed. It is then passed
                    // to the carpet or lift manager according to the lift kind.
                    val startMarker = findMarker(liftId + "_start") as p9.e_2?
                    val anchor = g9.b_2.b
                    var iconSize = 0.7
                    if (startMarker != null) {
                        startMarker.b.addProperty("icon-image", icon)
                        if (kind == LiftInfo.Kind.CARPET) {
                            layer.carpetMarkers?.o(startMarker)
                        } else {
                            layer.liftMarkers?.o(startMarker)
                        }
                    } else {
                        val first = coordinates.firstOrNull()
                        val last = coordinates.lastOrNull()
                        if (first != null && last != null) {
                            // Long lifts get their marker 100 m in from the end
                            val point = if (GeoUtils.distance(first, last) > 100.0) {
                                GeoUtils.along(LineString.fromLngLats(coordinates.map { A1_2.M(it) }), 100.0)
                            } else {
                                A1_2.M(first)
                            }
                            val markerOptions = p9.h_2()
                            markerOptions.b = point!!
                            markerOptions.a = JsonPrimitive(liftId + "_start")
                            // Capacity 1 gets 0.5 here instead of 0.7.
                            markerOptions.e = if (capacity == 1) 0.5 else 0.7
                            markerOptions.d = icon
                            markerOptions.c = anchor
                            markerOptions.f = capacity.toDouble()
                            addMarker(markerOptions)
                        }
                    }
                    // Lifts whose circular value is "yes" get only a start marker.
                    if (segment.circular != "yes") {
                        val endMarker = findMarker(liftId + "_end") as p9.e_2?
                        if (endMarker != null) {
                            endMarker.b.addProperty("icon-image", icon)
                            if (kind == LiftInfo.Kind.CARPET) {
                                layer.carpetMarkers?.o(endMarker)
                            } else {
                                layer.liftMarkers?.o(endMarker)
                            }
                        } else {
                            val first = coordinates.firstOrNull()
                            val last = coordinates.lastOrNull()
                            if (first != null && last != null) {
                                val length = GeoUtils.distance(first, last)
                                // The end marker sits at that straight-line length minus 100 along
                                // the line. For example, endpoints 800 m apart put it 700 m along
                                // the line from the start.
                                val point = if (GeoUtils.distance(first, last) > 100.0) {
                                    GeoUtils.along(
                                        LineString.fromLngLats(coordinates.map { A1_2.M(it) }),
                                        length - 100.0
                                    )
                                } else {
                                    A1_2.M(last)
                                }
                                val markerOptions = p9.h_2()
                                markerOptions.b = point!!
                                markerOptions.a = JsonPrimitive(liftId + "_end")
                                // iconSize starts at 0.7 for each lift. Capacity 1 lowers it to
                                // 0.5 for the end marker.
                                if (capacity == 1) {
                                    iconSize = 0.5
                                }
                                markerOptions.e = iconSize
                                markerOptions.d = icon
                                markerOptions.c = anchor
                                markerOptions.f = capacity.toDouble()
                                addMarker(markerOptions)
                            }
                        }
                    }
                }
            }
        } else if (layer.ready) {
            layer.liftMarkers?.g()
            layer.carpetMarkers?.g()
        }

        run track@{
            // When hidden, the track is cleared only once by drawing an empty MultiLineString.
            if (getVisibilityOf(PremiumFeature.RECORDING_TRACK) == Visibility.HIDDEN) {
                if (renderedTrack != null) {
                    renderedTrack = null
                    layer.trackFeature = Feature.fromGeometry(MultiLineString.fromLngLats(emptyList<List<Point>>()))
                    if (layer.ready) {
                        layer.updateTrack()
                    }
                }
            } else {
                val rendered = renderedTrack
                // The track counts as unchanged when the size and the last point's timestamp both
                // match, and drawing is skipped.
                if (rendered != null && rendered.size == recordedTrack.size) {
                    val renderedEnd = (renderedTrack?.lastOrNull() as LocationSample?)?.timestamp()
                    val recordedEnd = (recordedTrack.lastOrNull() as LocationSample?)?.timestamp()
                    if (renderedEnd == recordedEnd) {
                        return@track
                    }
                }
                val track = recordedTrack
                renderedTrack = track
                // Split the track wherever more than 300 s pass between two points
                val segments = ArrayList<List<TrackPoint>>()
                var segment = ArrayList<TrackPoint>()
                for (point in track) {
                    val previous = segment.lastOrNull()
                    if (previous != null) {
                        val instant = (previous as LocationSample).timestamp()
                        val sample = point as LocationSample
                        // For example, points at 0, 100, 500 and 550 s give a 400 s gap, which is
                        // over 300, so the result is the segments [0, 100] and [500, 550]. The
                        // point after the gap starts the new segment.
                        if (DurationHelper.secondsBetween(sample, instant, "between(...)") > 300.0) {
                            segments.add(segment)
                            segment = ArrayList()
                            segment.add(sample)
                            continue
                        }
                        segment.add(sample)
                        continue
                    }
                    segment.add(point)
                }
                // An empty track yields no segments, so an empty MultiLineString is drawn.
                if (segment.isNotEmpty()) {
                    segments.add(segment)
                }
                val lines = segments.map { part -> part.map { A1_2.M((it as LocationSample).coordinate()) } }
                layer.trackFeature = Feature.fromGeometry(MultiLineString.fromLngLats(lines))
                if (layer.ready) {
                    layer.updateTrack()
                }
            }
        }

        var trailStatuses = liveStatus
        // Live trail status needs data, the dark-mode entitlement, and
        // pref_show_live_status_on_maps, which defaults to on.
        if (trailStatuses == null || !darkMode ||
            !mapHostContext.settings.prefs.getBoolean("pref_show_live_status_on_maps", true)
        ) {
            trailStatuses = null
        }
        if (trailStatuses != null) {
            var filter: RunFilter? = RunFilter(emptyList(), trailStatuses.resortIds)
            val ranges = LinkedHashMap<String, PartialRange>()
            val trails = trailStatuses.trails
            // Stays true while no trail reports an open or closed status
            var noKnownStatus = true
            for ((trailStatus, trail) in trailStatuses.statuses.zip(trails)) {
                // Open trails are added to the filter. Partially open trails, actual or forecast,
                // also record their open range. Statuses that are neither open nor closed are
                // skipped.
                if (trailStatus.isOpen()) {
                    filter = filter?.let { RunFilter(it.trailIds + trail.id, it.resortIds) }
                    if (trailStatus is PartiallyOpen) {
                        ranges[trail.id] = PartialRange(trailStatus.start, trailStatus.end)
                    } else if (trailStatus is PartiallyOpenForecast) {
                        ranges[trail.id] = PartialRange(trailStatus.start, trailStatus.end)
                    }
                } else if (trailStatus !is Closed && trailStatus !is ClosedForSeason) {
                    continue
                }
                noKnownStatus = false
            }
            var shownRanges: Map<String, PartialRange>? = ranges
            // With no open or closed trail, both the filter and the ranges are cleared.
            if (noKnownStatus) {
                shownRanges = null
                filter = null
            }
            // runFilter is reassigned only when its trail ids or resort ids differ from the new
            // filter.
            if (layer.runFilter?.trailIds == filter?.trailIds) {
                if (layer.runFilter?.resortIds != filter?.resortIds) {
                    layer.runFilter = filter
                }
            } else {
                layer.runFilter = filter
            }
            // Closed sections are recomputed only when the ranges change. updateRuns still runs on
            // every call while the layer is ready.
            if (layer.partialRanges != shownRanges) {
                layer.partialRanges = shownRanges
                val closedSections = ArrayList<List<LineString>>()
                for (trail in trails) {
                    var sections: List<LineString>? = null
                    if (shownRanges != null) {
                        val range = shownRanges[trail.id]
                        if (range != null && trail.coordinates.isNotEmpty()) {
                            val line = LineString.fromLngLats(trail.coordinates.map { A1_2.M(it) })!!
                            val length = LineUtils.length(line)
                            if (length != null && !(length <= 0.0)) {
                                // The parts before the open range start and after it ends
                                val head = LineUtils.sliceAlong(line, 0.0, length * (range.start ?: 0.0))
                                val tail = LineUtils.sliceAlong(line, length * (range.end ?: 1.0), length)
                                sections = listOfNotNull(head, tail).filter {
                                    (LineUtils.length(it) ?: 0.0) > 50.0
                                }
                            }
                        }
                    }
                    if (sections != null) {
                        closedSections.add(sections)
                    }
                }
                layer.runsFeature = Feature.fromGeometry(MultiLineString.fromLineStrings(closedSections.flatten()))
            }
            if (layer.ready) {
                layer.updateRuns()
            }
        } else {
            // Without live status, the filter and ranges are cleared and an empty runs geometry is
            // drawn.
            layer.runFilter = null
            layer.partialRanges = null
            layer.runsFeature = Feature.fromGeometry(MultiLineString.fromLngLats(emptyList<List<Point>>()))
            if (layer.ready) {
                layer.updateRuns()
            }
        }

        updateRecordingFriends()

        val features = getVisibilityOf(PremiumFeature.RESORT_FEATURES)
        val relationLabels = getVisibilityOf(PremiumFeature.RESORT_RELATION_LABELS)
        // Features and relation labels share a single updateFeatures call, made when either
        // visibility changes.
        if (layer.featuresVisibility != features || layer.relationLabelsVisibility != relationLabels) {
            layer.featuresVisibility = features
            layer.relationLabelsVisibility = relationLabels
            if (layer.ready) {
                layer.updateFeatures()
            }
        }

        val activityTrack = getVisibilityOf(PremiumFeature.ACTIVITY_TRACK)
        val overlay = activityOverlay
        if (overlay.trackVisibility != activityTrack) {
            overlay.trackVisibility = activityTrack
            overlay.updateTrack()
        }
        val showFriends = getVisibilityOf(PremiumFeature.ACTIVITY_FRIENDS) != Visibility.HIDDEN
        val friendsChanged = overlay.friendsVisible != showFriends
        overlay.friendsVisible = showFriends
        // On a visibility flip, every friend view annotation is removed. If friends are now shown,
        // the stored positions are reassigned and redrawn.
        if (friendsChanged) {
            val views = overlay.friendViews
            for (view in views.values) {
                overlay.viewAnnotationManager.removeViewAnnotation(view)
            }
            views.clear()
            if (overlay.friendsVisible) {
                val positions = overlay.friendPositions
                if (positions != null) {
                    overlay.friendPositions = positions
                    overlay.updateFriends()
                }
            }
        }

        val showActivities = getVisibilityOf(PremiumFeature.ACTIVITIES) != Visibility.HIDDEN
        val showFriendsActivities = getVisibilityOf(PremiumFeature.FRIENDS_ACTIVITIES) != Visibility.HIDDEN
        // The overlay is shown when either activity feature is visible. Own activities are shown
        // only when ACTIVITIES is visible.
        locationOverlay.showActivities = showActivities || showFriendsActivities
        locationOverlay.showOwnActivities = showActivities
        locationOverlay.refresh()

        val contour = getVisibilityOf(PremiumFeature.TERRAIN_CONTOUR)
        if (contour != Visibility.VISIBLE || terrainContourApplied) {
            terrainContourApplied = true
            if (overlay.contourVisibility != contour) {
                overlay.contourVisibility = contour
                overlay.updateContours()
            }
        }

        val style = mapboxMap.style
        val hidden = g9.h_2.c
        if (style != null) {
            // The "Peak Labels" style layer, if present, gets g9.h_2.c when peak names are hidden
            // and g9.h_2.b otherwise.
            com.bumptech.glide.c_2.C(style, "Peak Labels")?.j(
                if (getVisibilityOf(PremiumFeature.TERRAIN_PEAK_NAMES) == Visibility.HIDDEN) hidden else g9.h_2.b
            )
        }
        val showResorts = getVisibilityOf(PremiumFeature.RESORTS) != Visibility.HIDDEN
        for ((key, value) in labelStyles) {
            val currentStyle = mapboxMap.style
            if (currentStyle != null) {
                com.bumptech.glide.c_2.C(currentStyle, key)?.j(if (!showResorts) hidden else value)
            }
        }

        // A hidden user location is hidden on every call. Nothing here shows it again.
        if (getVisibilityOf(PremiumFeature.USER_LOCATION) == Visibility.HIDDEN) {
            layer.hideUserLocation()
        }
    }

    private fun imagePostfix(context: Context) = when (ThemeUtils.isNightMode(context.resources)) {
        true -> "_dark"
        false -> ""
    }

    /**
     * The snapshot task is posted only when the map is ready, the camera has been placed or
     * reported ready, no animation is running and no refresh is pending. The task is removed
     * before posting, so at most one copy is queued on that handler.
     */
    fun scheduleRedraw() {
        if (!mapReady || !cameraSet && !cameraReady || animating || refreshPending) {
            return
        }
        val placeholder = styleApplier
        val handler = placeholder.handler as Handler
        val task = placeholder.task as SnapshotTask
        handler.removeCallbacks(task)
        handler.post(task)
    }

    /**
     * Does nothing unless a refresh is pending. Otherwise it cancels the refresh and immediately
     * requests a redraw in its place.
     */
    fun cancelRefresh() {
        if (!refreshPending) {
            return
        }
        mainHandler.removeCallbacks(refreshTask)
        refreshPending = false
        scheduleRedraw()
    }

    /**
     * True whenever darkMode is false. Otherwise it follows pref_map_follows_dark_mode, which
     * defaults to true.
     */
    fun isDarkMapEnabled(): Boolean {
        return !darkMode || mapHostContext.settings.prefs.getBoolean("pref_map_follows_dark_mode", true)
    }

    /**
     * A missing mapState or layer entry counts as HIDDEN. Premium features are hidden while
     * darkMode is false, and features with an attached preference are hidden while that preference
     * is off. The layer's own value is returned only after all three checks pass.
     */
    fun getVisibilityOf(feature: PremiumFeature): Visibility {
        val raw = mapState?.layers?.get(feature) ?: Visibility.HIDDEN
        if (feature.isPremium && !darkMode) {
            return Visibility.HIDDEN
        }
        val preference = feature.preference
        if (preference != null && !preference.isOn(mapHostContext.settings)) {
            return Visibility.HIDDEN
        }
        return raw
    }

    /**
     * pendingFocus is used at most once, and only while a mapState exists. It focuses
     * fallbackFocus only if nothing has been focused yet.
     */
    fun consumePendingFocus() {
        mapState?.let {
            pendingFocus?.let { target ->
                pendingFocus = null
                if (focusId == null) {
                    focusMap(it.fallbackFocus, target)
                }
            }
        }
    }

    fun updateRecordingFriends() {
        // When recording friends are hidden, an empty list is used, so the loop below removes
        // every existing friend marker.
        val friends = if (getVisibilityOf(PremiumFeature.RECORDING_FRIENDS) != Visibility.HIDDEN) {
            recordingFriends
        } else {
            emptyList()
        }

        // A snapshot copy, so putFriend and removeFriend can change friendMarkers during the loop
        // without affecting this lookup.
        val existingFriends = mapController.friendMarkers.toMap()
        val remainingFriends = existingFriends.keys.toMutableList()

        friends
            .filter { it.status != RecordingState.INACTIVE }
            .forEach { friend ->
                val onlineFriend = friend.friend
                val status = friend.status
                val location = friend.location
                val existingFriend = existingFriends[onlineFriend.id]

                // If the friend isn't in the map or the location/status has changed, update the map layer
                if (existingFriend == null || existingFriend.location != location.coordinate() || existingFriend.status != status) {
                    mapController.putFriend(friend.friend, location.coordinate(), status)
                }

                // Mark friend ID as visited
                remainingFriends.removeAll { it == onlineFriend.id }
            }

        // Cleanup any friends no longer present
        remainingFriends.forEach {
            mapController.removeFriend(it)
        }
    }

    /**
     * Focuses a point without restoring any saved camera. Each call bumps focusSequence and passes
     * it to FocusCompletion.
     */
    fun focus(location: CameraAt) {
        val version = ++focusSequence
        focusRequested = true
        focusMap(FocusIds.point, location, false, FocusCompletion(version, this, 0))
    }

    /**
     * Ignored until there is a mapState and the container has a height. The bottom inset becomes
     * the map's content inset, and pendingCamera, or the current inset with true, is passed to
     * applyZoom.
     */
    fun onSizeChanged() {
        if (mapState == null || container.height == 0) {
            return
        }
        val inset = bottomInsetOverride ?: getBottomInset()
        mapController.contentInsets = EdgeInsets(0.0, 0.0, inset, 0.0)
        val camera = pendingCamera ?: Pair(getBottomInset(), true)
        mapController.applyZoom(camera.first, camera.second)
    }

    companion object {
        /**
         * Preference keys tied to map styling and layers. The last three are read directly in
         * isDarkMapEnabled, refreshStyle and updateMapLayers.
         */
        val PREFERENCE_KEYS = setOf(
            "pref_last_recording_map_style",
            "pref_map_follows_dark_mode",
            "pref_show_maps_in_3d",
            "pref_show_live_status_on_maps"
        )
    }
}
