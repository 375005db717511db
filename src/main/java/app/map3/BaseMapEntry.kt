package app.map3

import android.graphics.PointF
import app.hillshade.MapStateListener
import app.map.MapSpot
import com.zalmetix.slopes.location.LocationCoordinate2D
import kotlin.math.abs

/**
 * All entries share one MapHostPresenter. Each operation is a no-op unless this entry is enabled
 * and is the presenter's resortFilter.
 */
abstract class BaseMapEntry(
    private val mapController: MapHostPresenter,
    entryId: String
) : MapController, map.CoordinateMarkerLayer, maphost.LocationLayer, map.GuideMapFeature, map.VisitsMapFeature {
    val entryId: String = entryId

    /** The presenter this entry shows the map through (the map controls read its premium access). */
    val owner: MapHostPresenter
        get() = mapController
    private var enabled: Boolean = true

    /** Cleared by NavigationListener when another back stack entry takes the map. */
    var active: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }

    /**
     * The destination the navigator opens while this entry shows the map (RecordFabController
     * sets it before it navigates): the presenter keeps its overlay until that destination arrives
     * (NavigationListener clears it then).
     */
    var pendingDestinationId: Int?
        get() = mapController.pendingZoomLevel
        set(value) {
            mapController.pendingZoomLevel = value
            mapController.hasOverlay = value != null
        }

    /**
     * Identity check: another entry with equal content does not count as active.
     */
    val isActive: Boolean
        get() = enabled && mapController.resortFilter === this

    override fun onEnter() {
        if (!isActive) {
            return
        }
        val currentBearing = mapController.mapboxMap.cameraState.bearing
        val targetBearing = targetBearing()
        // Snap back to north when the camera is already close to the target bearing
        mapController.animateBearing(
            if (abs(
                    MapHostPresenter.bearingDelta(
                        currentBearing,
                        targetBearing
                    )
                ) <= 2.0
            ) 0.0 else targetBearing
        ) {}
    }

    override fun onExit() {
        if (!isActive) {
            return
        }
        // Both a focus id and a target are required; if either is missing, selection and camera
        // stay unchanged.
        val sessionId = mapController.focusId ?: return
        val target = mapController.focusTarget ?: return
        mapController.mapContext.select(sessionId)
        // Recentering is cleared and the listener notified before refocusing the camera.
        if (mapController.followingUser) {
            mapController.followingUser = false
            mapController.locationProvider?.onStyleChanged(false)
        }
        mapController.focusItem(sessionId, target)
    }

    /**
     * Defaults to north; subclasses supply a heading.
     */
    protected open fun targetBearing(): Double {
        return 0.0
    }

    override fun getId(): String = entryId

    override fun getMapController(): MapHostPresenter = mapController

    override fun isMapReady(): Boolean = mapController.styleReady

    override fun setOverlays(
        nodes: List<app.resort.model.Node2>,
        bases: List<app.resort.model.Base>,
        buildings: List<app.resort.model.Building>,
    ) {
        mapController.amenities = ResortAmenities(
            nodes.map { AmenityNode(it.id, it.point, it.baseId, it.buildingId, it.amenities) },
            bases.map { AmenityArea(it.id, null, rings(it.polygon), it.amenities.filterIsInstance<app.resort.model.Amenity>()) },
            buildings.map { AmenityArea(it.id, it.baseId, rings(it.polygon), it.amenities.filterIsInstance<app.resort.model.Amenity>()) },
        )
        mapController.updateLayers()
    }

    /** A feature's polygon as rings of coordinates (a flat coordinate list is one ring). */
    private fun rings(polygon: List<Any>): List<List<LocationCoordinate2D>> =
        if (polygon.firstOrNull() is List<*>) polygon.map { (it as List<*>).filterIsInstance<LocationCoordinate2D>() }
        else listOf(polygon.filterIsInstance<LocationCoordinate2D>())


    override fun getZoom(): Double? = if (!this.isActive) null else mapController.mapboxMap.cameraState.zoom

    override fun setOverlay(key: String, target: CameraTarget) = select(key, target)

    override fun setSelection(featureIds: Set<String>, raised: Boolean) = setHighlightedFeatures(featureIds, raised)

    override fun setSpot(spot: MapSpot?, inset: MapInset?) {
        setHighlightedLocation(spot?.coordinate)
        // Only a spot without bounds moves the camera; one with bounds is fitted by its own layer.
        if (spot == null || spot.bounds != null || !this.isActive) return
        inset?.let { applyInset(it) }
        mapController.showFocus(CameraPosition(spot.coordinate, USER_ZOOM))
    }

    fun select(id: String?, target: CameraTarget?) {
        val mapController = mapController
        if (!this.isActive) {
            return
        }
        // Without an id or a target the camera stays where it is.
        if (id != null && target != null) {
            mapController.focusItem(id, target)
        }
    }

    /**
     * Null when inactive, so callers can tell it apart from a real 0 bearing.
     */
    fun getBearing(): Double? {
        val mapController = mapController
        return if (!this.isActive) {
            null
        } else mapController.mapboxMap.cameraState.bearing
    }

    val centerCoordinate: LocationCoordinate2D?
        get() {
            val mapController = mapController
            if (!this.isActive) {
                return null
            }
            val locationMapper = mapController.mapboxMap
            val center = locationMapper.cameraState.center
            return LocationCoordinate2D(center.latitude(), center.longitude())
        }

    val centerPixel: PointF?
        get() {
            val mapController = mapController
            if (!this.isActive) {
                return null
            }
            val mapboxMap = mapController.mapboxMap
            val center = mapboxMap.cameraState.center
            // Pixel is relative to the map view. Adding the view's window offset gives window
            // coordinates, e.g. view at (0,100) and point (200,300) give (200,400).
            val point = mapboxMap.pixelForCoordinate(center)
            val coords = IntArray(2)
            mapController.mapView.getLocationInWindow(coords)
            val x = coords[0] + point.x.toFloat()
            val y = coords[1] + point.y.toFloat()
            return PointF(x, y)
        }

    fun setHighlightedFeatures(featureIds: Set<String>, highlight: Boolean) {
        val mapController = mapController
        if (!this.isActive) {
            return
        }
        val userContentController = mapController.userContentController
        // Refreshes only when the set or flag actually changed, avoiding redundant redraws.
        if (userContentController.highlightIds != featureIds ||
            userContentController.raised != highlight
        ) {
            userContentController.highlightIds = featureIds
            userContentController.raised = highlight
            userContentController.refresh()
        }
    }

    /** Draws [features] (GeoJSON features; others are skipped) as the source [id] of this entry's map. */
    fun showFeatures(id: String, features: List<*>) {
        if (!this.isActive) {
            return
        }
        mapController.annotationController.showFeatures(id, features.filterIsInstance<com.mapbox.geojson.Feature>())
    }

    fun attach(control: MapStateListener) {
        val mapController = mapController
        if (!this.isActive) {
            return
        }
        mapController.locationProvider = control
        // A new listener gets current visibility, bearing and style at once instead of waiting for
        // the next change.
        val annotations = mapController.annotationController
        control.onVisibilityChanged(annotations.show3d && annotations.detailZoom)
        control.onBearingChanged(mapController.mapboxMap.cameraState.bearing)
        control.onStyleChanged(mapController.followingUser)
    }

    fun setMode(mode: VisitSource?) {
        val mapController = mapController
        // Setting the same mode skips the style reload.
        if (!this.isActive || mapController.mapSettings == mode) {
            return
        }
        mapController.mapSettings = mode
        mapController.updateMapStyle()
    }

    override fun setInset(edge: MapInset, set: Boolean) {
        val mapController = mapController
        if (!this.isActive) {
            return
        }
        mapController.pendingInsets = Pair(edge, set)
        mapController.annotationController.applyInset(edge, set)
    }

    override fun setRecordingActive(active: Boolean) {
        val mapController = mapController
        if (!this.isActive) {
            return
        }
        if (mapController.followingUser != active) {
            mapController.followingUser = active
            mapController.locationProvider?.onStyleChanged(active)
        }
        if (!active && mapController.recordingTrack.isNotEmpty()) {
            mapController.recordingTrack = emptyList()
            mapController.scheduleRedraw()
        }
    }

    override fun showResort(resort: com.zalmetix.slopes.db.Resort?) {
        if (resort == null) {
            return
        }
        select(
            "resort:" + resort.id,
            CameraPosition(LocationCoordinate2D(resort.coordinate_lat, resort.coordinate_long), RESORT_ZOOM),
        )
    }

    /** The resort screen's marker: the same pin as [setHighlightedLocation]. */
    override fun setCoordinate(coordinate: LocationCoordinate2D?) = setHighlightedLocation(coordinate)

    override fun setHighlightedLocation(location: LocationCoordinate2D?) {
        val mapController = mapController
        if (!this.isActive) {
            return
        }
        val pins = mapController.droppedPinController
        if (location == null) {
            pins.dismiss()
            return
        }
        val pixel = mapController.mapboxMap.pixelForCoordinate(
            com.mapbox.geojson.Point.fromLngLat(location.longitude, location.latitude),
        )
        pins.show(pixel.x.toFloat(), pixel.y.toFloat())
    }

    /**
     * The friends screen's season visits: the pins (with their counts) and the heatmap points go to
     * two GeoJSON sources named after [sourceId] in the current style, replacing what they held.
     */
    override fun setVisits(sourceId: String, pins: List<map.MapPin>, heatmap: List<LocationCoordinate2D>, selectedPin: map.MapPin?) {
        if (!isActive) return
        val style = mapController.mapboxMap.style ?: return
        fun point(at: LocationCoordinate2D) = com.mapbox.geojson.Point.fromLngLat(at.longitude, at.latitude)
        fun putSource(id: String, features: List<com.mapbox.geojson.Feature>) {
            if (style.styleSourceExists(id)) style.removeStyleSource(id)
            com.mapbox.maps.extension.style.sources.generated.geoJsonSource(id) {
                featureCollection(com.mapbox.geojson.FeatureCollection.fromFeatures(features))
            }.bindTo(style)
        }
        putSource("$sourceId-pins", pins.map { pin ->
            com.mapbox.geojson.Feature.fromGeometry(point(pin.coordinate)).also {
                it.addNumberProperty("count", pin.count)
                it.addBooleanProperty("selected", pin == selectedPin)
            }
        })
        putSource("$sourceId-heatmap", heatmap.map { com.mapbox.geojson.Feature.fromGeometry(point(it)) })
    }

    /** The user's location the screen last gave; the locate button centres on it. */
    protected var userLocation: LocationCoordinate2D? = null

    /** The user's location the locate button brings the camera to (null: none known). */
    override fun setLocation(location: LocationCoordinate2D?) {
        userLocation = location
    }

    override fun moveTo(coordinate: LocationCoordinate2D) {
        if (!isActive) return
        // As onExit: the map stops following the user before the camera goes to the coordinate,
        // or the recording's next point (updateCamera) brings it back.
        if (mapController.followingUser) {
            mapController.followingUser = false
            mapController.locationProvider?.onStyleChanged(false)
        }
        mapController.showFocus(CameraPosition(coordinate, USER_ZOOM))
    }

    private val statusLayer by lazy { StatusLayer(mapController.annotationController) }

    override fun getLayer(): StatusLayer = statusLayer

    override fun showItems(items: List<*>) = setHighlightedFeatures(items.filterIsInstance<String>().toSet(), true)

    /** The guide's recenter button: the camera goes back to the user. */
    override fun recenter() = centerOnUserLocation()

    override fun centerOnUserLocation() {
        val location = userLocation ?: return
        if (!this.isActive) {
            return
        }
        mapController.showFocus(CameraPosition(location, USER_ZOOM))
    }

    override fun showActivities(
        sourceId: String,
        data: app.activity2.MapData,
        maxZoom: Double,
        camera: CameraPosition,
        userLocation: LocationCoordinate2D?,
    ) {
        val mapController = mapController
        this.userLocation = userLocation
        if (!this.isActive) {
            return
        }
        val controller = mapController.annotationController
        val line = data.locations.map { com.mapbox.geojson.Point.fromLngLat(it.longitude, it.latitude) }
        controller.trackFeature = com.mapbox.geojson.Feature.fromGeometry(
            com.mapbox.geojson.MultiLineString.fromLngLats(listOf(line)),
        )
        if (controller.isStyleLoaded) {
            controller.renderTrack()
        }
        // With fewer than two points no fit is possible: the given camera is used.
        val target = if (data.bounds.size < 2) camera else CameraFit(data.bounds, maxZoom, data.idealHeading)
        mapController.focusItem(sourceId, target)
    }

    override fun fitCamera(bounds: CameraFit) {
        select(FIT_FOCUS, bounds)
    }

    override fun applyInset(inset: MapInset) {
        val mapController = mapController
        if (!this.isActive) {
            return
        }
        val insetData = when (inset.edge) {
            MapEdge.BOTTOM -> {
                val padding = inset.px
                val friendsFilter = mapController.mapConfiguration
                // Bottom navigation height is added only when friendsFilter shows it, e.g. padding
                // 40 plus 56 gives 96.
                val visible = if (friendsFilter != null && friendsFilter.showsBottomNavigation) mapController.headerHeight.invoke() else 0
                MapInset(MapEdge.BOTTOM, padding + visible)
            }

            MapEdge.START -> inset
        }
        mapController.customPadding = insetData
        val edgeInsets = mapController.edgeInsets
        mapController.annotationController.padding = edgeInsets
    }

    /** A screen's zoom (a sheet's slide): eased when [animate], else set at once. */
    fun applyZoom(zoom: Double, animate: Boolean) {
        if (!this.isActive) {
            return
        }
        val options = com.mapbox.maps.CameraOptions.Builder().zoom(zoom).build()
        if (animate) mapController.moveCamera(options, null) else mapController.mapboxMap.setCamera(options)
    }

    /** The friends screen's name for [applyZoom]. */
    fun update(zoom: Double, animate: Boolean) = applyZoom(zoom, animate)

    /** The bottom sheet's height as the map's bottom inset (the bottom navigation added by [applyInset]). */
    fun setBottomPadding(px: Double) = applyInset(MapInset(MapEdge.BOTTOM, px))

    /** The timeline's name for [setLayers]. */
    fun setLayerVisibility(layers: Map<*, *>) = setLayers(layers)

    fun setLayers(layers: Map<*, *>) {
        val mapController = mapController
        if (!this.isActive) {
            return
        }
        val friendsFilter = mapController.mapConfiguration
        // With no friendsFilter the layers are not kept, but updateLayers still runs.
        mapController.mapConfiguration = friendsFilter?.copy(layers = layers)
        mapController.updateLayers()
    }
}

/** The zoom a resort is shown at: its runs and lifts fill the screen. */
private const val RESORT_ZOOM = 13.0

/** The zoom the user's location is shown at. */
private const val USER_ZOOM = 15.0

/** The focus id of a camera fitted around given coordinates. */
private const val FIT_FOCUS = "fit"
