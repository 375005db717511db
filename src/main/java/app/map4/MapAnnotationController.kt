/*
 * Keeps the data this controller draws in fields, and pushes it into GeoJSON sources, layer
 * properties and point annotation managers of the loaded style. setStyle drops the annotation
 * managers and starts a style load. onStyleLoaded then recreates the managers and replays every
 * render, so data set while no style is loaded is kept and drawn later. Friend markers are also
 * recorded in friendMarkers before they are drawn, so they survive style changes. Terrain and
 * camera padding come from flags and insets that callers set before calling refreshTerrain or
 * applyInset.
 */
package app.map4

import android.content.Context
import android.graphics.Bitmap
import app.map.layers.LayerVisibility
import app.map.layers.TrailFilter
import app.map.layers.TrailRange
import app.map.tapmenu.TapMenuController
import app.map3.AnnotationDelegate
import app.map3.MapInset
import app.map3.MapEdge
import app.model.FriendStatus
import app.records.MapStyle
import app.util.isDarkMode
import com.google.gson.JsonPrimitive
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.MultiLineString
import com.mapbox.geojson.Point
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.OnlineFriend
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The map host's own drawing on the map: the style and terrain, amenities, lift status markers, the
 * recording track, trail status, friends' markers and the resort features' visibility. Each
 * render* writes its GeoJSON source into the loaded style; before the style loads they wait.
 */
class MapAnnotationController(
    val mapView: MapView,
    val map: MapboxMap,
    val delegate: AnnotationDelegate,
    val markerImages: MutableMap<String, Bitmap>,
    val onAnnotationTap: (Any?) -> Unit,
    val tapMenu: TapMenuController,
    val onMapTap: (Point) -> Unit,
    val mapActions: PublishSubject<String>,
) {
    /**
     * Read from mapView on each access, so it is never stored separately.
     */
    val context: Context
        get() = mapView.context

    /**
     * Whether a tap on the map reaches [onMapTap] (the screen's ScreenPresets entry decides;
     * NavigationListener sets it on each destination).
     */
    var takesTaps = true

    /**
     * In Mapbox a click listener returns whether it consumed the click. True stops the click here,
     * and false lets other click listeners see it.
     */
    init {
        // A tap that hits no annotation goes to the presenter while the screen takes taps.
        mapView.gestures.addOnMapClickListener { point ->
            if (takesTaps) {
                onMapTap(point)
                true
            } else {
                false
            }
        }
    }

    /** A friend's marker as drawn: where and in which state. */
    data class FriendMarker(val friend: OnlineFriend, val position: LocationCoordinate2D, val status: FriendStatus)

    /**
     * Set only through setStyle (units also through setUnits), so these always describe the last
     * style requested, even before it has loaded.
     */
    var style: MapStyle? = null
        private set
    var followsDarkMode = false
        private set
    var units: Any? = null
        private set
    /**
     * Neither flag takes effect on its own. refreshTerrain combines them, and pitchForZoom reads
     * show3d.
     */
    var show3d = false
    var detailZoom = false
    /**
     * The base padding. applyInset keeps the larger of this and the inset on the inset's edge.
     */
    var padding: EdgeInsets = EdgeInsets(0.0, 0.0, 0.0, 0.0)
    var inset: MapInset? = null
        private set

    /**
     * Keyed by friend id. LinkedHashMap keeps the order in which friends were first shown, and
     * replacing an entry keeps its place, so a restyle redraws friends in that order.
     */
    val friendMarkers: MutableMap<String, FriendMarker> = LinkedHashMap()
    var amenityFeatures: FeatureCollection? = null
    var trackFeature: Feature = Feature.fromGeometry(MultiLineString.fromLngLats(emptyList<List<Point>>()))
    var trailFilter: TrailFilter? = null
    var trailRanges: Map<String, TrailRange>? = null
    /**
     * Rendered beside the open-trail feature in the trail status source.
     */
    var trailRangeFeature: Feature = Feature.fromGeometry(MultiLineString.fromLngLats(emptyList<List<Point>>()))
    var featureVisibility: LayerVisibility? = null
    var relationLabelVisibility: LayerVisibility? = null
    /**
     * Only hideUserLocation changes this, and only to false.
     */
    var userLocationVisible = true
        private set

    /** The lift layer of the loaded style (lift markers are drawn only when it has one). */
    val liftLayer: String?
        get() = LIFT_LAYER.takeIf { isStyleLoaded && map.styleLayerExists(it) }

    /**
     * Null from setStyle until the style has loaded.
     */
    var liftAnnotations: PointAnnotationManager? = null
        private set
    var carpetAnnotations: PointAnnotationManager? = null
        private set
    private var friendAnnotations: PointAnnotationManager? = null

    val isStyleLoaded: Boolean
        get() = map.style != null

    fun setStyle(style: MapStyle, followsDarkMode: Boolean, units: Any?) {
        this.style = style
        this.followsDarkMode = followsDarkMode
        this.units = units
        // Dropping the managers first means showFriend during a style load only records the
        // friend, and onStyleLoaded draws it.
        liftAnnotations = null
        carpetAnnotations = null
        friendAnnotations = null
        // A style that follows dark mode loads its night URL while the system is dark.
        val uri = if (followsDarkMode && isDarkMode(mapView.resources)) style.nightStyleUrl else style.dayStyleUrl
        map.loadStyleUri(uri) { onStyleLoaded() }
    }

    /**
     * The managers are created before the friends are replayed, so showFriend can draw. Terrain is
     * forced because terrainOn may still hold the previous style's state.
     */
    private fun onStyleLoaded() {
        val plugin = mapView.annotations
        liftAnnotations = plugin.createPointAnnotationManager()
        carpetAnnotations = plugin.createPointAnnotationManager()
        friendAnnotations = plugin.createPointAnnotationManager()
        refreshTerrain(true)
        renderAmenities()
        renderTrack()
        renderTrailStatus()
        renderResortFeatures()
        // Iterates over a copy, because showFriend writes each entry back into friendMarkers.
        friendMarkers.values.toList().forEach { showFriend(it.friend, it.position, it.status) }
    }

    fun setUnits(units: Any?) {
        this.units = units
    }

    /** 3D terrain on (only at detail zoom with [show3d]) or off; [force] re-applies it unchanged. */
    fun refreshTerrain(force: Boolean) {
        // Without a loaded style nothing changes, and terrainOn keeps its value until a later
        // call.
        if (!isStyleLoaded) return
        val on = show3d && detailZoom
        // For example, with show3d true and detailZoom false, on is false. If terrainOn is already
        // false and force is false, the call does nothing.
        if (!force && terrainOn == on) return
        terrainOn = on
        if (on) {
            map.setStyleTerrain(Value(hashMapOf("source" to Value(TERRAIN_SOURCE), "exaggeration" to Value(1.0))))
        } else {
            // An empty terrain object turns 3D terrain off.
            map.setStyleTerrain(Value(HashMap<String, Value>()))
        }
    }

    /**
     * Null until the first apply, so the first call sets terrain whichever state is asked for.
     */
    private var terrainOn: Boolean? = null

    /** The pitch for a camera at [zoom]: tilted only with 3D terrain at detail zoom. */
    fun pitchForZoom(zoom: Double, pitch: Double?): Double =
        if (show3d && zoom >= 7.0) (pitch ?: DEFAULT_PITCH) else 0.0

    /**
     * Only the inset's edge is raised. For example, with base bottom 40 and a BOTTOM inset of 300
     * the bottom becomes 300, while an inset of 20 leaves it at 40.
     */
    fun applyInset(inset: MapInset, animated: Boolean) {
        this.inset = inset
        val p = padding
        val padded = when (inset.edge) {
            MapEdge.BOTTOM -> EdgeInsets(p.top, p.left, maxOf(p.bottom, inset.px), p.right)
            MapEdge.START -> EdgeInsets(p.top, maxOf(p.left, inset.px), p.bottom, p.right)
        }
        // The options carry only padding, so the camera's centre, zoom, bearing and pitch stay as
        // they are.
        map.setCamera(com.mapbox.maps.CameraOptions.Builder().padding(padded).build())
    }

    /**
     * Pushes an empty collection so the amenities disappear now, not only at the next render.
     */
    fun clearAmenities() {
        amenityFeatures = null
        if (isStyleLoaded) setSource(AMENITY_SOURCE, FeatureCollection.fromFeatures(emptyList()))
    }

    fun renderAmenities() {
        // Null renders as an empty collection, so the source still exists but draws nothing.
        setSource(AMENITY_SOURCE, amenityFeatures ?: FeatureCollection.fromFeatures(emptyList()))
    }

    fun renderTrack() {
        setSource(TRACK_SOURCE, FeatureCollection.fromFeature(trackFeature))
    }

    /**
     * The first feature has no geometry and only carries the ids, joined by commas; trail ids a
     * and b become "a,b". A null filter gives a feature with neither property.
     */
    fun renderTrailStatus() {
        val filter = trailFilter
        val open = Feature.fromGeometry(MultiLineString.fromLngLats(emptyList<List<Point>>()))
        filter?.trailIds?.let { open.addStringProperty("open_trail_ids", it.joinToString(",")) }
        filter?.resortIds?.let { open.addStringProperty("resort_ids", it.joinToString(",")) }
        setSource(TRAIL_STATUS_SOURCE, FeatureCollection.fromFeatures(listOf(open, trailRangeFeature)))
    }

    fun renderResortFeatures() {
        if (!isStyleLoaded) return
        // A null visibility leaves the layer as the style defines it.
        setVisibility(RESORT_FEATURES_LAYER, featureVisibility)
        setVisibility(RELATION_LABELS_LAYER, relationLabelVisibility)
    }

    /** The lift marker with [data] as its id, if drawn. */
    fun findLiftAnnotation(data: String): PointAnnotation? =
        (liftAnnotations?.annotations.orEmpty() + carpetAnnotations?.annotations.orEmpty())
            .firstOrNull { it.getData()?.asString == data }

    /**
     * Recorded first, so a friend shown before the style loads is drawn by onStyleLoaded.
     */
    fun showFriend(friend: OnlineFriend, position: LocationCoordinate2D, status: FriendStatus) {
        friendMarkers[friend.id] = FriendMarker(friend, position, status)
        val manager = friendAnnotations ?: return
        // Deleting the friend's old markers keeps one marker per friend id.
        manager.annotations.filter { it.getData()?.asString == friend.id }.forEach { manager.delete(it) }
        manager.create(
            PointAnnotationOptions()
                .withPoint(Point.fromLngLat(position.longitude, position.latitude))
                .withData(JsonPrimitive(friend.id))
                .withIconImage("friend_" + status.name.lowercase())
        )
    }

    fun removeFriend(id: String) {
        friendMarkers.remove(id)
        val manager = friendAnnotations ?: return
        manager.annotations.filter { it.getData()?.asString == id }.forEach { manager.delete(it) }
    }

    /** Removes everything this controller drew (the activity's map is being torn down). */
    fun clear() {
        // Clears friends, annotations and stored data, then re-renders so the empty data reaches
        // the sources. Style, flags and layer visibility stay as they are.
        friendMarkers.clear()
        friendAnnotations?.deleteAll()
        liftAnnotations?.deleteAll()
        carpetAnnotations?.deleteAll()
        amenityFeatures = null
        trackFeature = Feature.fromGeometry(MultiLineString.fromLngLats(emptyList<List<Point>>()))
        trailFilter = null
        trailRanges = null
        trailRangeFeature = Feature.fromGeometry(MultiLineString.fromLngLats(emptyList<List<Point>>()))
        renderAmenities()
        renderTrack()
        renderTrailStatus()
        tapMenu.dismiss()
    }

    /**
     * Only records the flag, and nothing in this class reads it.
     */
    fun hideUserLocation() {
        userLocationVisible = false
    }

    fun dismissDialog() {
        tapMenu.dismiss()
    }

    /** A screen's own data (the past trip's activities) as the GeoJSON source [id]. */
    fun showFeatures(id: String, features: List<Feature>) = setSource(id, FeatureCollection.fromFeatures(features))

    private fun setVisibility(layerId: String, visibility: LayerVisibility?) {
        if (visibility == null || !map.styleLayerExists(layerId)) return
        // HIDDEN maps to "none", and any other value maps to "visible".
        val value = if (visibility == LayerVisibility.HIDDEN) "none" else "visible"
        map.setStyleLayerProperty(layerId, "visibility", Value(value))
    }

    /**
     * Ignored before the style loads. The first write adds a GeoJSON source, and later writes
     * replace its data with the collection serialized to JSON.
     */
    private fun setSource(id: String, features: FeatureCollection) {
        if (!isStyleLoaded) return
        val data = Value(features.toJson())
        if (!map.styleSourceExists(id)) {
            map.addStyleSource(id, Value(hashMapOf("type" to Value("geojson"), "data" to data)))
        } else {
            map.setStyleSourceProperty(id, "data", data)
        }
    }

    /**
     * The three layer names are checked for in the loaded style before use. The source ids are
     * created by setSource, and DEFAULT_PITCH is pitchForZoom's pitch when none is given.
     */
    companion object {
        const val LIFT_LAYER = "Lifts"
        const val RESORT_FEATURES_LAYER = "Resort Features"
        const val RELATION_LABELS_LAYER = "Relation Labels"
        const val AMENITY_SOURCE = "slopes-amenities"
        const val TRACK_SOURCE = "slopes-recording-track"
        const val TRAIL_STATUS_SOURCE = "slopes-trail-status"
        const val TERRAIN_SOURCE = "mapbox-dem"
        const val DEFAULT_PITCH = 45.0
    }
}
