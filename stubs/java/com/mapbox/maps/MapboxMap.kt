// Stand-in for Mapbox Maps' com.mapbox.maps.MapboxMap (Mapbox Maps is not served). It keeps the
// camera, the view size and padding, the loaded style and the subscribers the app registers, and
// tells them of camera moves and style loads the way the real map does (style events are posted
// to the main looper after a load). Coordinates and pixels convert with a flat Web Mercator
// projection; queryRenderedFeatures hit-tests the GeoJSON features of the style's layers.
package com.mapbox.maps

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.common.Cancelable
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.expressions.generated.Expression
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

class MapboxMap internal constructor(val mapOptions: MapOptions, initialCamera: CameraOptions?) : MapboxStyleManager() {

    private val handler = Handler(Looper.getMainLooper())
    private var center: Point = Point.fromLngLat(0.0, 0.0)
    private var zoom = 0.0
    private var bearing = 0.0
    private var pitch = 0.0
    private var padding = EdgeInsets(0.0, 0.0, 0.0, 0.0)
    internal var width = 0.0
    internal var height = 0.0
    private var loadedOnce = false
    private var styleGeneration = 0
    private var currentStyle: Style? = null
    private var animator: ValueAnimator? = null

    private val cameraChanged = CopyOnWriteArrayList<CameraChangedCallback>()
    private val cameraChangedCoalesced = CopyOnWriteArrayList<CameraChangedCoalescedCallback>()
    private val mapIdle = CopyOnWriteArrayList<MapIdleCallback>()
    private val mapLoaded = CopyOnWriteArrayList<MapLoadedCallback>()
    private val mapLoadingError = CopyOnWriteArrayList<MapLoadingErrorCallback>()
    private val renderFrameStarted = CopyOnWriteArrayList<RenderFrameStartedCallback>()
    private val renderFrameFinished = CopyOnWriteArrayList<RenderFrameFinishedCallback>()
    private val styleLoaded = CopyOnWriteArrayList<StyleLoadedCallback>()
    private val styleDataLoaded = CopyOnWriteArrayList<StyleDataLoadedCallback>()
    private val styleImageMissing = CopyOnWriteArrayList<StyleImageMissingCallback>()
    private val sourceAdded = CopyOnWriteArrayList<SourceAddedCallback>()
    private val sourceDataLoaded = CopyOnWriteArrayList<SourceDataLoadedCallback>()
    private val sourceRemoved = CopyOnWriteArrayList<SourceRemovedCallback>()

    /** The camera plugin of the map's view, through which easeTo and flyTo run (none for a snapshotter's map). */
    internal var cameraPlugin: com.mapbox.maps.plugin.animation.CameraAnimationsPlugin? = null

    /** Views told of camera changes (the MapView lays out its view annotations). */
    internal val cameraListeners = CopyOnWriteArrayList<() -> Unit>()

    init {
        initialCamera?.let { apply(it) }
    }

    // region camera

    val cameraState: CameraState get() = CameraState(center, padding, zoom, bearing, pitch)

    fun setCamera(options: CameraOptions) {
        apply(options)
        notifyCamera()
    }

    private fun apply(options: CameraOptions) {
        options.padding?.let { padding = it }
        options.zoom?.let { zoom = it.coerceIn(0.0, 22.0) }
        options.bearing?.let { bearing = ((it % 360) + 360) % 360 }
        options.pitch?.let { pitch = it.coerceIn(0.0, 85.0) }
        val anchor = options.anchor
        options.center?.let { center = it } ?: run {
            if (anchor != null && options.zoom != null) {
                // Zooming about an anchor keeps the coordinate under the anchor in place.
                val before = projection().coordinateFor(anchor)
                val shifted = projection().pixelFor(before)
                val dx = shifted.x - anchor.x
                val dy = shifted.y - anchor.y
                center = projection().coordinateFor(ScreenCoordinate(width / 2 + dx, height / 2 + dy))
            }
        }
    }

    private fun notifyCamera() {
        val now = System.currentTimeMillis()
        val state = cameraState
        cameraListeners.forEach { it() }
        cameraChanged.forEach { it.run(CameraChanged(state, now)) }
        cameraChangedCoalesced.forEach { it.run(CameraChangedCoalesced(state, now)) }
        scheduleFrame()
    }

    private var framePending = false

    private fun scheduleFrame() {
        if (framePending) return
        framePending = true
        handler.post {
            framePending = false
            val now = System.currentTimeMillis()
            renderFrameStarted.forEach { it.run(RenderFrameStarted(now)) }
            renderFrameFinished.forEach { it.run(RenderFrameFinished(RenderMode.FULL, false, false, now)) }
            if (animator == null) mapIdle.forEach { it.run(MapIdle(now)) }
        }
    }

    internal fun setSize(width: Int, height: Int) {
        if (width.toDouble() == this.width && height.toDouble() == this.height) return
        this.width = width.toDouble()
        this.height = height.toDouble()
        notifyCamera()
    }

    /**
     * Pitch is kept and reported in the camera state but is not passed here, so pixel and
     * coordinate conversions in this stub ignore tilt; Mapbox's conversions account for pitch.
     */
    internal fun projection() = Projection(center, zoom, bearing, padding, width, height)

    fun pixelForCoordinate(coordinate: Point): ScreenCoordinate = projection().pixelFor(coordinate)

    fun pixelsForCoordinates(coordinates: List<Point>): List<ScreenCoordinate> = coordinates.map(::pixelForCoordinate)

    fun coordinateForPixel(pixel: ScreenCoordinate): Point = projection().coordinateFor(pixel)

    fun coordinatesForPixels(pixels: List<ScreenCoordinate>): List<Point> = pixels.map(::coordinateForPixel)

    fun getMetersPerPixelAtLatitude(latitude: Double, zoom: Double): Double = Projection.metersPerPixel(latitude, zoom) / mapOptions.pixelRatio

    fun getMetersPerPixelAtLatitude(latitude: Double): Double = getMetersPerPixelAtLatitude(latitude, zoom)

    /** The stand-in loads no elevation data, so no coordinate has a known elevation. */
    fun getElevation(coordinate: Point): Double? = null

    /** The camera that moves the map so that [fromPoint] lands on [toPoint]. */
    fun cameraForDrag(fromPoint: ScreenCoordinate, toPoint: ScreenCoordinate): CameraOptions {
        val current = projection().pixelFor(center)
        val moved = ScreenCoordinate(current.x - (toPoint.x - fromPoint.x), current.y - (toPoint.y - fromPoint.y))
        return CameraOptions.Builder().center(coordinateForPixel(moved)).build()
    }

    fun cameraForCoordinates(
        coordinates: List<Point>,
        camera: CameraOptions,
        coordinatesPadding: EdgeInsets?,
        maxZoom: Double?,
        offset: ScreenCoordinate?,
        result: (CameraOptions) -> Unit,
    ) {
        // The result comes back at once in this stub, even while width and height are still 0
        // before the view is laid out; Mapbox delivers it once the map's size is known.
        result(cameraFor(coordinates, camera, coordinatesPadding, maxZoom, offset))
    }

    fun cameraForCoordinates(coordinates: List<Point>, camera: CameraOptions, box: ScreenBox): CameraOptions {
        val inset = EdgeInsets(box.min.y, box.min.x, height - box.max.y, width - box.max.x)
        return cameraFor(coordinates, camera, inset, null, null)
    }

    internal fun cameraFor(coordinates: List<Point>, camera: CameraOptions, coordinatesPadding: EdgeInsets?, maxZoom: Double?, offset: ScreenCoordinate?): CameraOptions {
        val cameraPadding = camera.padding ?: padding
        val fitPadding = coordinatesPadding ?: EdgeInsets(0.0, 0.0, 0.0, 0.0)
        val rotation = camera.bearing ?: bearing
        val (boundsCenter, fitZoom) = Projection.fit(coordinates, fitPadding, rotation, maxZoom ?: 22.0, width, height)
        val projection = Projection(boundsCenter, fitZoom, rotation, cameraPadding, width, height)
        val cameraCenter = projection.pixelFor(boundsCenter)
        val boxCenter = ScreenCoordinate(
            (width + fitPadding.left - fitPadding.right) / 2 + (offset?.x ?: 0.0),
            (height + fitPadding.top - fitPadding.bottom) / 2 + (offset?.y ?: 0.0),
        )
        val newCenter = projection.coordinateFor(ScreenCoordinate(2 * cameraCenter.x - boxCenter.x, 2 * cameraCenter.y - boxCenter.y))
        return CameraOptions.Builder().center(newCenter).zoom(fitZoom).bearing(rotation).pitch(camera.pitch ?: pitch)
            .padding(cameraPadding).build()
    }

    /**
     * Moves the camera to [options] over [durationMillis] (at once for 0), telling [listener] of
     * the start and of the end or cancel. The returned handle cancels the move.
     */
    fun animateCamera(options: CameraOptions, durationMillis: Long, listener: Animator.AnimatorListener?): Cancelable {
        animator?.cancel()
        val from = cameraState
        val toZoom = options.zoom ?: from.zoom
        val toBearing = options.bearing ?: from.bearing
        val toPitch = options.pitch ?: from.pitch
        val toCenter = options.center ?: from.center
        val bearingDelta = ((toBearing - from.bearing) % 360 + 540) % 360 - 180
        val move = ValueAnimator.ofFloat(0f, 1f).setDuration(max(0L, durationMillis))
        move.addUpdateListener {
            val t = it.animatedFraction.toDouble()
            // The last frame lands on the targets themselves, as a camera animator's end value does.
            center = if (t >= 1.0) toCenter else Point.fromLngLat(
                from.center.longitude() + (toCenter.longitude() - from.center.longitude()) * t,
                from.center.latitude() + (toCenter.latitude() - from.center.latitude()) * t,
            )
            zoom = if (t >= 1.0) toZoom else from.zoom + (toZoom - from.zoom) * t
            bearing = ((if (t >= 1.0) toBearing else from.bearing + bearingDelta * t) % 360 + 360) % 360
            pitch = if (t >= 1.0) toPitch else from.pitch + (toPitch - from.pitch) * t
            options.padding?.let { p -> padding = p }
            notifyCamera()
        }
        move.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (animator === animation) animator = null
                scheduleFrame()
            }
        })
        listener?.let { move.addListener(it) }
        animator = move
        move.start()
        return Cancelable { move.cancel() }
    }

    internal fun cancelAnimations() {
        animator?.cancel()
    }

    // endregion

    // region style

    val style: Style? get() = currentStyle?.takeIf { it.state?.loaded == true }

    internal override var state: StyleState?
        get() = currentStyle?.state
        set(_) = throw UnsupportedOperationException("A map's style is set by loading one")

    fun getStyle(onStyleLoaded: Style.OnStyleLoaded) {
        val loaded = style
        if (loaded != null) onStyleLoaded.onStyleLoaded(loaded) else {
            val generation = styleGeneration
            subscribeStyleLoaded { if (generation == styleGeneration || styleGeneration == generation + 1) style?.let(onStyleLoaded::onStyleLoaded) }
        }
    }

    @JvmOverloads
    fun loadStyle(style: String, onStyleLoaded: Style.OnStyleLoaded? = null) {
        val trimmed = style.trimStart()
        if (trimmed.startsWith("{")) loadStyleJson(style, onStyleLoaded) else load(StyleState(style, null), onStyleLoaded)
    }

    @JvmOverloads
    fun loadStyleUri(styleUri: String, onStyleLoaded: Style.OnStyleLoaded? = null) = load(StyleState(styleUri, null), onStyleLoaded)

    @JvmOverloads
    fun loadStyleJson(styleJson: String, onStyleLoaded: Style.OnStyleLoaded? = null) {
        if (runCatching { org.json.JSONObject(styleJson) }.isFailure) {
            val error = MapLoadingError(MapLoadingErrorType.STYLE, "Failed to parse style JSON", null, null, System.currentTimeMillis())
            handler.post { mapLoadingError.forEach { it.run(error) } }
            return
        }
        load(StyleState("", styleJson), onStyleLoaded)
    }

    private fun load(state: StyleState, onStyleLoaded: Style.OnStyleLoaded?) {
        val generation = ++styleGeneration
        val loading = Style(state)
        state.onImageMissing = { id -> handler.post { styleImageMissing.forEach { it.run(StyleImageMissing(id, System.currentTimeMillis())) } } }
        currentStyle = loading
        handler.post {
            if (generation != styleGeneration) return@post
            val now = System.currentTimeMillis()
            styleDataLoaded.forEach { it.run(StyleDataLoaded(StyleDataLoadedType.STYLE, now)) }
            state.sources.keys.forEach { id -> sourceAdded.forEach { it.run(SourceAdded(id, now)) } }
            styleDataLoaded.forEach { it.run(StyleDataLoaded(StyleDataLoadedType.SOURCES, now)) }
            state.sources.keys.forEach { id -> sourceDataLoaded.forEach { it.run(SourceDataLoaded(id, SourceDataLoadedType.METADATA, true, null, now)) } }
            state.loaded = true
            onStyleLoaded?.onStyleLoaded(loading)
            styleLoaded.forEach { it.run(StyleLoaded(now)) }
            if (!loadedOnce) {
                loadedOnce = true
                mapLoaded.forEach { it.run(MapLoaded(now)) }
            }
            scheduleFrame()
        }
    }

    override fun addStyleSource(sourceId: String, properties: com.mapbox.bindgen.Value): com.mapbox.bindgen.Expected<String, com.mapbox.bindgen.None> {
        val result = super.addStyleSource(sourceId, properties)
        if (result.isValue) handler.post { sourceAdded.forEach { it.run(SourceAdded(sourceId, System.currentTimeMillis())) } }
        return result
    }

    override fun removeStyleSource(sourceId: String): com.mapbox.bindgen.Expected<String, com.mapbox.bindgen.None> {
        val result = super.removeStyleSource(sourceId)
        if (result.isValue) handler.post { sourceRemoved.forEach { it.run(SourceRemoved(sourceId, System.currentTimeMillis())) } }
        return result
    }

    // endregion

    // region queries

    /**
     * Finds the features of the style's visible GeoJSON-backed layers (all, or those named in
     * [options]) whose geometry reaches into [geometry] on screen, topmost layer first; a layer's
     * filter is applied with Expression.evaluate.
     */
    fun queryRenderedFeatures(geometry: RenderedQueryGeometry, options: RenderedQueryOptions, callback: QueryRenderedFeaturesCallback): Cancelable {
        val box = geometry.bounds()
        val slop = if (geometry.isScreenCoordinate) 1.0 else 0.0
        val projection = projection()
        val found = ArrayList<QueriedRenderedFeature>()
        val state = currentStyle?.state
        if (state != null) {
            for (layer in state.layers.asReversed()) {
                if (options.layerIds != null && layer.id !in options.layerIds) continue
                val visibility = MapboxStyleManager.layerProperty(layer, "visibility")?.contents
                if (visibility == "none") continue
                val minZoom = (layer.properties["minzoom"]?.contents as? Number)?.toDouble() ?: 0.0
                val maxZoom = (layer.properties["maxzoom"]?.contents as? Number)?.toDouble() ?: 24.0
                if (zoom < minZoom || zoom >= maxZoom) continue
                val sourceId = layer.properties["source"]?.contents as? String ?: continue
                val source = state.sources[sourceId] ?: continue
                val filter = layer.properties["filter"]
                for (feature in source.features) {
                    if (filter != null && Expression.evaluate(filter, feature, zoom) != true) continue
                    if (options.filter != null && Expression.evaluate(options.filter, feature, zoom) != true) continue
                    val points = HitTest.points(feature.geometry() ?: continue).map(projection::pixelFor)
                    // A feature is hit by its raw geometry here, so a point counts only within the
                    // one-pixel slop of a screen-point query and a line only along its centreline;
                    // Mapbox tests the drawn shape, so line width, circle radius and icon or text
                    // extent also count.
                    if (HitTest.reaches(points, feature.geometry()!!, box, slop)) {
                        found.add(QueriedRenderedFeature(QueriedFeature(feature, sourceId, layer.properties["source-layer"]?.contents as? String, null), listOf(layer.id)))
                    }
                }
            }
        }
        handler.post { callback.run(ExpectedFactory.createValue(found)) }
        // Cancelling does nothing in this stub, and the callback posted above still runs; in
        // Mapbox the returned handle cancels the query.
        return Cancelable { }
    }

    // endregion

    // region interactions

    internal val interactions = Interactions(this)

    /** Registers a layer interaction; cancel the handle to remove it. */
    fun addInteraction(interaction: MapInteraction): Cancelable = interactions.add(interaction)

    // endregion

    // region subscriptions

    private fun <T> subscribe(list: MutableList<T>, callback: T): Cancelable {
        list.add(callback)
        return Cancelable { list.remove(callback) }
    }

    fun subscribeCameraChanged(callback: CameraChangedCallback) = subscribe(cameraChanged, callback)
    fun subscribeCameraChangedCoalesced(callback: CameraChangedCoalescedCallback) = subscribe(cameraChangedCoalesced, callback)
    fun subscribeMapIdle(callback: MapIdleCallback) = subscribe(mapIdle, callback)
    fun subscribeMapLoaded(callback: MapLoadedCallback) = subscribe(mapLoaded, callback)
    fun subscribeMapLoadingError(callback: MapLoadingErrorCallback) = subscribe(mapLoadingError, callback)
    fun subscribeRenderFrameStarted(callback: RenderFrameStartedCallback) = subscribe(renderFrameStarted, callback)
    fun subscribeRenderFrameFinished(callback: RenderFrameFinishedCallback) = subscribe(renderFrameFinished, callback)
    fun subscribeStyleLoaded(callback: StyleLoadedCallback) = subscribe(styleLoaded, callback)
    fun subscribeStyleDataLoaded(callback: StyleDataLoadedCallback) = subscribe(styleDataLoaded, callback)
    fun subscribeStyleImageMissing(callback: StyleImageMissingCallback) = subscribe(styleImageMissing, callback)
    fun subscribeSourceAdded(callback: SourceAddedCallback) = subscribe(sourceAdded, callback)
    fun subscribeSourceDataLoaded(callback: SourceDataLoadedCallback) = subscribe(sourceDataLoaded, callback)
    fun subscribeSourceRemoved(callback: SourceRemovedCallback) = subscribe(sourceRemoved, callback)

    // endregion
}

/** Screen hit-testing of GeoJSON geometry for the stand-in's queries. */
internal object HitTest {
    fun points(geometry: com.mapbox.geojson.Geometry): List<Point> = when (geometry) {
        is Point -> listOf(geometry)
        is com.mapbox.geojson.LineString -> geometry.coordinates()
        is com.mapbox.geojson.MultiPoint -> geometry.coordinates()
        is com.mapbox.geojson.Polygon -> geometry.coordinates().flatten()
        is com.mapbox.geojson.MultiLineString -> geometry.coordinates().flatten()
        is com.mapbox.geojson.MultiPolygon -> geometry.coordinates().flatten().flatten()
        is com.mapbox.geojson.GeometryCollection -> geometry.geometries().flatMap(::points)
        else -> emptyList()
    }

    fun reaches(pixels: List<ScreenCoordinate>, geometry: com.mapbox.geojson.Geometry, box: ScreenBox, slop: Double): Boolean {
        val minX = box.min.x - slop; val maxX = box.max.x + slop
        val minY = box.min.y - slop; val maxY = box.max.y + slop
        if (pixels.any { it.x in minX..maxX && it.y in minY..maxY }) return true
        if (geometry is Point || geometry is com.mapbox.geojson.MultiPoint) return false
        // A segment crossing the box counts; so does a polygon holding the box's centre.
        for (i in 0 until pixels.size - 1) {
            if (segmentCrosses(pixels[i], pixels[i + 1], minX, minY, maxX, maxY)) return true
        }
        if (geometry is com.mapbox.geojson.Polygon || geometry is com.mapbox.geojson.MultiPolygon) {
            val cx = (minX + maxX) / 2; val cy = (minY + maxY) / 2
            var inside = false
            var j = pixels.size - 1
            for (i in pixels.indices) {
                val a = pixels[i]; val b = pixels[j]
                if ((a.y > cy) != (b.y > cy) && cx < (b.x - a.x) * (cy - a.y) / (b.y - a.y) + a.x) inside = !inside
                j = i
            }
            return inside
        }
        return false
    }

    private fun segmentCrosses(a: ScreenCoordinate, b: ScreenCoordinate, minX: Double, minY: Double, maxX: Double, maxY: Double): Boolean {
        val steps = max(1, (hypot(b.x - a.x, b.y - a.y) / max(1.0, min(maxX - minX, maxY - minY))).toInt() + 1)
        for (s in 0..steps) {
            val t = s.toDouble() / steps
            val x = a.x + (b.x - a.x) * t; val y = a.y + (b.y - a.y) * t
            if (x in minX..maxX && y in minY..maxY) return true
        }
        return false
    }
}
