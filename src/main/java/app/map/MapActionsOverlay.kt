/*
 * Draws recorded activity tracks and their markers on a Mapbox map through a host style
 * controller. setActions turns each action into a line feature and an optional colour-stop list,
 * kept in lists with the same order as actionList. refreshActionsSource merges all features into
 * one shared source under two line layers. selectAction and updateCurrentAction rebuild a separate
 * bordered layer stack for one chosen action, with optional start, finish and top-speed icons.
 * Start, current-location and friend markers are view annotations that are moved when present and
 * created when absent, and nearly every update silently does nothing while styleProvider returns
 * null.
 */
package app.map

import com.zalmetix.slopes.R
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.activity2.ActionMappingData
import app.altitude.ScrubbedLocation
import app.colors.contrastColor
import app.graphics.toRgbColor
import app.image.ImageUrlModel
import app.map.util.isDarkStyle
import app.maps.layers.AbstractMapStyleController
import app.maps.layers.LiftColor
import app.maps.layers.Visibility
import app.marker.MarkerUtils
import app.model.ActivityType2
import app.util.secondsAsDouble
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.map.annotation.AnnotationBorderIconView
import com.zalmetix.slopes.vo.OnlineFriend
import com.google.android.gms.internal.measurement.A1_2
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.Style
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.extension.style.expressions.dsl.generated.interpolate
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayerDsl
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.getLayerAs
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility as LayerVisibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.mapbox.maps.viewannotation.ViewAnnotationManager
import com.mapbox.maps.viewannotation.annotationAnchor
import com.mapbox.maps.viewannotation.geometry
import com.mapbox.maps.viewannotation.viewAnnotationOptions
import java.time.Duration
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * styleProvider is called again on every operation rather than cached, so a reloaded style is
 * picked up, and a null result means no style is ready yet. colorScheme supplies the line colour
 * of the selected lift track.
 */
class MapActionsOverlay(
    private val mapHost: AbstractMapStyleController,
    private val styleProvider: () -> Style?,
    private val colorScheme: LiftColor,
    private val minZoom: Int,
    private val maxZoom: Int
) {
    private val context: Context = mapHost.context
    /**
     * Captured once at construction and used for every removal, so views created here must come
     * from the same map view.
     */
    val annotationManager: ViewAnnotationManager = mapHost.mapView.viewAnnotationManager
    /**
     * label is passed to the start marker as its image url, and subtitle as its initials; both are
     * read only when that marker view is first created.
     */
    var label: String? = null
    var subtitle: String = ""

    var startLocation: LocationCoordinate2D? = null
    private var startMarkerView: View? = null

    /**
     * Assigning this does not redraw anything; updateFriendMarkers must be called afterwards.
     */
    var friendLocations: Map<OnlineFriend, ScrubbedLocation>? = null
    var friendsEnabled: Boolean = true
    /**
     * Keyed by friend, holding the annotation view shown for that friend; entries leave it only
     * when their location is outside the time range or on a full clear.
     */
    val friendViews = linkedMapOf<OnlineFriend, View>()

    var currentLocation: LocationCoordinate2D? = null
    var currentMarkerView: ImageView? = null

    /**
     * actionList, featureCollections and featureColors are index-aligned: entry i of each
     * describes the same action, and all three are replaced together in setActions.
     */
    private var actionList: List<ActionMappingData> = emptyList()
    private var featureCollections: List<FeatureCollection>? = null
    private var featureColors: List<List<ColorStop>?>? = null
    /**
     * Read only by updateActionLayers, so a change takes effect on the next call to it or to a
     * method that ends with it.
     */
    var actionsVisibility: Visibility = Visibility.VISIBLE

    /**
     * currentAction and the three flags below record the last selection, so selectAction can skip
     * a repeat request.
     */
    private var currentAction: ActionMappingData? = null
    private var gradientEnabled: Boolean = false
    private var showMarkers: Boolean = false
    private var showRunMarker: Boolean = false
    /**
     * Null means contour layers are never touched by updateContourLayers.
     */
    var contoursVisibility: Visibility? = null
    /**
     * Icons that belong to the selected action; clearCurrentActionInternal removes them and sets
     * them back to null.
     */
    private var startView: View? = null
    private var endView: View? = null
    private var runView: View? = null

    /** @param markersOnly When true, existing markers are moved in place; otherwise they are recreated. */
    fun refreshAll(markersOnly: Boolean) {
        // Track data and layers are refreshed before markers, and updateCurrentAction clears and
        // redraws the selected track on every call.
        refreshActionsSource()
        updateContourLayers()
        updateCurrentAction()

        // Fast path: markers that already exist are only moved to their stored coordinates.
        if (markersOnly) {
            updateStartMarker()
            updateCurrentMarker()
            updateFriendMarkers()
            return
        }

        // Full refresh: recreate all markers at their current coordinates.
        startLocation?.let { loc ->
            clearStartMarker()
            // clearStartMarker also nulls startLocation, so the captured coordinate is put back
            // before the marker is rebuilt.
            startLocation = loc
            updateStartMarker()
        }
        currentLocation?.let { loc ->
            currentMarkerView?.let { annotationManager.removeViewAnnotation(it) }
            currentMarkerView = null
            // Removing the view and resetting the field forces updateCurrentMarker to build a
            // fresh ImageView instead of moving the old one.
            currentLocation = null
            currentLocation = loc
            updateCurrentMarker()
        }
        friendLocations?.let { locations ->
            clearFriendMarkers()
            // clearFriendMarkers drops friendLocations, so the captured map is put back before new
            // views are created for it.
            friendLocations = locations
            updateFriendMarkers()
        }
    }

    fun clearAll() {
        // The layers are removed before the source they draw from; with no style, only the
        // in-memory state below is reset.
        styleProvider()?.let { style ->
            style.removeStyleLayer(LAYER_ALL_ACTIONS_BACKGROUND_ID)
            style.removeStyleLayer(LAYER_ALL_ACTIONS_ID)
            style.removeStyleSource(SOURCE_ALL_ACTIONS_ID)
        }
        featureCollections = null
        featureColors = null
        actionList = emptyList()
        clearStartMarker()
        currentMarkerView?.let { annotationManager.removeViewAnnotation(it) }
        currentMarkerView = null
        currentLocation = null
        clearCurrentActionInternal()
        currentAction = null
        gradientEnabled = false
        showMarkers = false
        showRunMarker = false
        clearFriendMarkers()
    }

    // region Marker infrastructure

    fun createMarkerView(
        location: LocationCoordinate2D,
        topAnchor: Boolean,
        url: String?,
        iconRes: Int,
        indicatorRes: Int,
        initials: String?,
        color: Int
    ): View {
        // The bottom of the marker view sits on the coordinate and is lifted by 4 dp; on a screen
        // with density 2.0 that is -8 px.
        val anchor = ViewAnnotationAnchor.BOTTOM
        val options = viewAnnotationOptions {
            geometry(A1_2.M(location))
            allowOverlap(true)
            annotationAnchor {
                anchor(anchor)
                offsetY(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        -4f,
                        mapHost.context.resources.displayMetrics
                    ).toDouble()
                )
            }
            // Callers with topAnchor true (friends) get priority 0, and the start marker, which
            // passes false, gets priority 1.
            priority(if (!topAnchor) 1L else 0L)
        }
        val view = mapHost.mapView.viewAnnotationManager.addViewAnnotation(app.trip.manager.R.layout.map_marker, options)
        // color is a resource id and is resolved here, so callers pass R.color values rather than
        // colour ints.
        MarkerUtils.bind(view, url, iconRes, indicatorRes, ImageUrlModel(initials, context.resources.getColor(color, null)))
        return view
    }

    fun createBorderIconView(
        location: LocationCoordinate2D,
        iconColor: Int,
        iconRes: Int,
        foregroundColor: Int
    ): View {
        // The view is centred on the coordinate; the cast below throws ClassCastException if the
        // layout root is not an AnnotationBorderIconView.
        val view = mapHost.addViewAnnotation(location, app.trip.manager.R.layout.map_border_icon, ViewAnnotationAnchor.CENTER, 0.55f)
        (view as AnnotationBorderIconView).apply {
            // iconColor is an already-resolved colour int: the background takes it and the border
            // takes its contrast colour.
            tintBorderAndBackground(contrastColor(iconColor), iconColor)
            setIconResourceAndTint(iconRes, foregroundColor)
        }
        return view
    }

    // endregion

    // region Friend markers

    fun updateFriendMarkers() {
        // Without a style, existing friend views are kept as they are.
        if (styleProvider() == null) return
        // Turning friends off also drops friendLocations, so turning them back on shows nothing
        // until a new map is assigned.
        if (!friendsEnabled) { clearFriendMarkers(); return }
        val locations = friendLocations ?: return
        for ((friend, scrubbed) in locations) {
            // A friend whose position falls outside the time range loses its view, which is
            // recreated once it is back in range.
            if (scrubbed.outsideTimeRange) {
                friendViews.remove(friend)?.let { annotationManager.removeViewAnnotation(it) }
                continue
            }
            // A missing coordinate leaves any existing view where it was.
            val location = scrubbed.coordinate ?: continue
            val existing = friendViews[friend]
            if (existing != null) {
                mapHost.updateViewAnnotationLocation(existing, location)
            } else {
                // Friend markers pass topAnchor true, which gives them priority 0, and use a blue
                // colour resource for the initials badge.
                val view = createMarkerView(location, true, friend.avatarUrl, R.drawable.friend_marker, R.drawable.friend_indicator, friend.initials(), app.trip.components.R.color.blue)
                friendViews[friend] = view
            }
        }
    }

    fun clearFriendMarkers() {
        friendViews.values.forEach { view -> annotationManager.removeViewAnnotation(view) }
        friendViews.clear()
        friendLocations = null
    }

    // endregion

    // region Start marker

    fun updateStartMarker() {
        if (styleProvider() == null) return
        val location = startLocation ?: return
        val existing = startMarkerView
        if (existing != null) {
            mapHost.updateViewAnnotationLocation(existing, location)
        } else {
            // Start marker with label as image url, subtitle as initials and a green resource
            // colour; later label changes need a full refreshAll.
            startMarkerView = createMarkerView(location, false, label, app.styles.R.drawable.common_marker, app.styles.R.drawable.touring_marker, subtitle, app.trip.components.R.color.green)
        }
    }

    fun clearStartMarker() {
        startMarkerView?.let { annotationManager.removeViewAnnotation(it) }
        startMarkerView = null
        // The location is forgotten too, so updateStartMarker has nothing to draw until
        // startLocation is set again.
        startLocation = null
    }

    // endregion

    // region Current marker

    fun updateCurrentMarker() {
        if (styleProvider() == null) return
        val location = currentLocation ?: return
        val existing = currentMarkerView
        if (existing == null) {
            // A plain icon with no binding, created once and then only moved.
            val view = ImageView(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setImageResource(app.styles.R.drawable.ic_current_location_24)
            }
            // Centred on the coordinate with no offset or priority, unlike the bottom-anchored
            // person markers.
            val anchor = ViewAnnotationAnchor.CENTER
            val options = viewAnnotationOptions {
                geometry(A1_2.M(location))
                allowOverlap(true)
                annotationAnchor {
                    anchor(anchor)
                }
            }
            mapHost.mapView.viewAnnotationManager.addViewAnnotation(view, options)
            currentMarkerView = view
        } else {
            mapHost.updateViewAnnotationLocation(existing, location)
        }
    }

    // endregion

    // region Actions > Source / Layers

    fun refreshActionsSource() {
        // Needs both a style and data from setActions; either way, updateActionLayers still runs
        // at the end.
        val style = styleProvider()
        val siloed = featureCollections
        if (style != null && siloed != null) {
            // Each action's single-feature collection is flattened into one collection;
            // collections with a null feature list are skipped.
            val collection = FeatureCollection.fromFeatures(
                siloed.mapNotNull { it.features() }.flatten()
            )
            val source = style.getSourceAs<GeoJsonSource>(SOURCE_ALL_ACTIONS_ID)
            // The source and its layers are created only once; later calls just swap the data in
            // the existing source.
            if (source == null) {
                style.addSource(geoJsonSource(SOURCE_ALL_ACTIONS_ID) { featureCollection(collection) })
                // The halo colour is chosen from the dark or light style when the layers are
                // created and is not changed afterwards.
                val layerColor = resolveColor(if (style.isDarkStyle()) R.color.pretty_white else R.color.pretty_black)
                // Layers left behind with these ids are removed first so the two addLayer calls
                // below can reuse the ids.
                style.removeStyleLayer(LAYER_ALL_ACTIONS_BACKGROUND_ID)
                style.removeStyleLayer(LAYER_ALL_ACTIONS_ID)
                // Added first, so it sits under the red line: width 10 around width 4 leaves a
                // 3-unit halo on each side.
                style.addLayer(lineLayer(LAYER_ALL_ACTIONS_BACKGROUND_ID, SOURCE_ALL_ACTIONS_ID) {
                    lineColor(layerColor)
                    lineWidth(10.0)
                })
                style.addLayer(lineLayer(LAYER_ALL_ACTIONS_ID, SOURCE_ALL_ACTIONS_ID) {
                    lineColor(resolveColor(R.color.red))
                    lineWidth(4.0)
                    lineJoin(LineJoin.ROUND)
                })
            } else {
                source.featureCollection(collection)
            }
        }
        updateActionLayers()
    }

    fun updateActionLayers() {
        val style = styleProvider() ?: return
        // Only HIDDEN hides the lines; MUTED keeps them visible but thinner and dashed.
        val layerVisibility = if (actionsVisibility != Visibility.HIDDEN) LayerVisibility.VISIBLE else LayerVisibility.NONE
        style.getLayerAs<LineLayer>(LAYER_ALL_ACTIONS_BACKGROUND_ID)?.apply {
            visibility(layerVisibility)
            lineWidth(if (actionsVisibility == Visibility.MUTED) 5.0 else 10.0)
        }
        style.getLayerAs<LineLayer>(LAYER_ALL_ACTIONS_ID)?.apply {
            visibility(layerVisibility)
            lineWidth(if (actionsVisibility == Visibility.MUTED) 2.0 else 4.0)
            // Mapbox measures dash lengths in line widths, so MUTED gives 1-width dashes with
            // 2-width gaps; an empty list draws a solid line.
            val dash = if (actionsVisibility == Visibility.MUTED) listOf(1.0, 2.0) else emptyList()
            lineDasharray(dash)
        }
    }

    fun setActions(actions: List<ActionMappingData>) {
        // An equal list is a no-op, so the same tracks can be set again without rebuilding the
        // source.
        if (actions == actionList) return
        val colors = mutableListOf<List<ColorStop>?>()
        val features = actions.map { action ->
            val coordinates = action.locations.map { Point.fromLngLat(it.coordinate.longitude, it.coordinate.latitude) }
            val geometry = LineString.fromLngLats(coordinates)
            val properties = JsonObject().apply {
                addProperty("name", action.name)
                addProperty("action_type", action.type.rawValue)
                // Stored as whole epoch seconds of the start time.
                addProperty("start", action.startInstant.epochSecond)
            }
            // Chosen by enum ordinal: 0 gives a flat ice-blue stop pair, 1 gives null (no
            // gradient, so the type colour is used), 2 to 4 give a speed gradient, and any other
            // ordinal throws.
            val gradient: List<ColorStop>? = when (action.type.ordinal) {
                0 -> {
                    val color = resolveColor(R.color.ice_blue)
                    listOf(
                        ColorStop(0.0, color),
                        ColorStop(1.0, color)
                    )
                }
                1 -> null
                2, 3, 4 -> {
                    val duration = Duration.between(action.startInstant, action.endInstant)
                    // A zero or negative duration gives flat green instead of a speed gradient.
                    if (duration.secondsAsDouble() <= 0.0) {
                        val color = context.resources.getColor(R.color.green, null)
                        listOf(
                            ColorStop(0.0, color),
                            ColorStop(1.0, color)
                        )
                    } else {
                        val total = action.locations.size.toDouble()
                        val maxSpeed = action.topSpeed
                        // The midpoint colour sits at half the top speed; with topSpeed 20, a
                        // speed of 5 is halfway from slow to mid and a speed of 15 is halfway from
                        // mid to red.
                        val meanSpeed = maxSpeed / 2.0
                        action.locations.mapIndexed { index, location ->
                            val speed = location.speed
                            var slow = toRgbColor(resolveColor(R.color.speed_gradient_slow))
                            var fast = toRgbColor(resolveColor(R.color.red))
                            val midpoint = toRgbColor(resolveColor(R.color.speed_gradient_mid))
                            val high: Double
                            val threshold: Double
                            // Below half the top speed blend towards the midpoint, above it blend away from it.
                            if (speed <= meanSpeed) {
                                fast = midpoint
                                high = meanSpeed
                                threshold = 0.0
                            } else {
                                slow = midpoint
                                high = maxSpeed
                                threshold = meanSpeed
                            }
                            // Clamped to 0..1, so a speed of 25 with top 20 gives full red, and
                            // high == threshold (top speed 0) gives 0 instead of dividing by zero.
                            val interpolation = if (high == threshold) 0.0 else min(1.0, max(0.0, abs((speed - threshold) / (high - threshold))))
                            val a = (fast.red - slow.red) * interpolation + slow.red
                            val b = (fast.green - slow.green) * interpolation + slow.green
                            val c = (fast.blue - slow.blue) * interpolation + slow.blue
                            ColorStop(
                                value = index.toDouble() / total,
                                color = Color.argb(255, (a * 255.0).toInt(), (b * 255.0).toInt(), (c * 255.0).toInt())
                            )
                        }
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
            // Appended in feature order, so colors[i] belongs to feature i.
            colors.add(gradient)
            Feature.fromGeometry(geometry, properties)
        }
        // One collection per action, so updateCurrentAction can find an action's line by its
        // position in actionList.
        featureCollections = features.map { FeatureCollection.fromFeature(it) }
        featureColors = colors
        actionList = actions
        refreshActionsSource()
    }

    // endregion

    // region Actions > Active / Selected / Highlight

    fun clearCurrentActionInternal() {
        // The three layers go before the source they read from; marker views are removed even when
        // there is no style.
        styleProvider()?.let { style ->
            listOf(LAYER_CURRENT_ACTION_ID, LAYER_CURRENT_ACTION_BORDER_ID, LAYER_CURRENT_ACTION_WHITE_BORDER_ID)
                .forEach(style::removeStyleLayer)
            style.removeStyleSource(SOURCE_CURRENT_ACTION_ID)
        }
        listOf(startView, endView, runView).forEach { view ->
            view?.let { annotationManager.removeViewAnnotation(it) }
        }
        startView = null
        endView = null
        runView = null
    }

    fun selectAction(id: Long, renderGradient: Boolean, renderMarkers: Boolean, renderRunMarker: Boolean, force: Boolean) {
        // A repeat of the same id and flags is ignored unless force is set.
        if (!force && currentAction?.id == id &&
                renderGradient == gradientEnabled &&
                renderMarkers == showMarkers &&
                renderRunMarker == showRunMarker) {
            return
        }
        // An id that is not in actionList makes currentAction null, so updateCurrentAction only
        // clears.
        currentAction = actionList.firstOrNull { it.id == id }
        gradientEnabled = renderGradient
        showMarkers = renderMarkers
        showRunMarker = renderRunMarker
        updateCurrentAction()
    }

    fun updateCurrentAction() {
        // Always starts from a clean slate, so every call rebuilds the selected track and its
        // icons from scratch.
        clearCurrentActionInternal()
        val style = styleProvider()
        val action = currentAction
        val collections = featureCollections
        val colors = featureColors
        if (style != null && action != null) {
            val type = action.type
            if (collections != null && colors != null) {
                // Found by equality in actionList, and the same index is used in
                // featureCollections and featureColors.
                val index = actionList.indexOf(action)
                if (index >= 0) {
                    val collection = collections[index]
                    val source = style.getSourceAs<GeoJsonSource>(SOURCE_CURRENT_ACTION_ID)
                    if (source == null) {
                        style.addSource(geoJsonSource(SOURCE_CURRENT_ACTION_ID) {
                            featureCollection(collection)
                            // Line metrics are required for the lineProgress expression used by
                            // the gradient below.
                            lineMetrics(true)
                        })
                        val gradientColors = colors[index]
                        // The gradient applies only when it is requested and the action has colour
                        // stops; otherwise the colour comes from the type.
                        val colorBlock: LineLayerDsl.() -> Unit = if (gradientEnabled && gradientColors != null) {
                            {
                                lineGradient(interpolate {
                                    linear()
                                    lineProgress()
                                    gradientColors.forEach {
                                        stop {
                                            literal(it.value)
                                            color(it.color)
                                        }
                                    }
                                })
                            }
                        } else when (type) {
                            ActivityType2.LIFT -> {
                                // Lift tracks use the scheme's satellite colour only when the
                                // loaded style URI equals the satellite constant.
                                val isSatellite = style.styleURI == STYLE_URI_SATELLITE
                                val scheme = colorScheme
                                val color = if (isSatellite) scheme.satellite else scheme.main
                                ({ lineColor(color) })
                            }
                            ActivityType2.UNKNOWN -> ({ lineColor(resolveColor(R.color.ice_blue)) })
                            else -> ({ lineColor(resolveColor(R.color.red)) })
                        }
                        // Stack from top to bottom: a width-5 coloured line, a width-6 border
                        // below it, and a width-10 white or black halo below that, so half a unit
                        // of border and then 2 units of halo show on each side.
                        style.addLayer(lineLayer(LAYER_CURRENT_ACTION_ID, SOURCE_CURRENT_ACTION_ID) {
                            lineCap(LineCap.ROUND)
                            lineJoin(LineJoin.ROUND)
                            colorBlock()
                            lineWidth(5.0)
                        })
                        style.addLayerBelow(lineLayer(LAYER_CURRENT_ACTION_BORDER_ID, SOURCE_CURRENT_ACTION_ID) {
                            lineCap(LineCap.ROUND)
                            lineJoin(LineJoin.ROUND)
                            lineColor(resolveColor(R.color.map_current_action_border))
                            lineWidth(6.0)
                        }, LAYER_CURRENT_ACTION_ID)
                        style.addLayerBelow(lineLayer(LAYER_CURRENT_ACTION_WHITE_BORDER_ID, SOURCE_CURRENT_ACTION_ID) {
                            lineCap(LineCap.ROUND)
                            lineJoin(LineJoin.ROUND)
                            lineColor(resolveColor(if (style.isDarkStyle()) R.color.pretty_white else R.color.pretty_black))
                            lineWidth(10.0)
                        }, LAYER_CURRENT_ACTION_BORDER_ID)
                    } else {
                        source.featureCollection(collection)
                    }

                    // Start and finish icons are drawn only when markers were requested.
                    if (showMarkers) {
                        val green = context.getColor(R.color.accent_green)
                        val red = context.getColor(R.color.poison_red)
                        val yellow = context.getColor(R.color.yellow)
                        val whiteIcon = context.getColor(2131101315)
                        startView = createBorderIconView(action.startLocation, green, app.styles.R.drawable.ic_flag_24, whiteIcon)
                        endView = createBorderIconView(action.endLocation, red, app.styles.R.drawable.ic_finish_24, whiteIcon)
                        // The top-speed icon also needs showRunMarker and a RUN action.
                        if (showRunMarker && type == ActivityType2.RUN) {
                            runView = createBorderIconView(action.topSpeedLocation, yellow, app.styles.R.drawable.ic_speed_24, whiteIcon)
                        }
                    }
                }
            }
        }
        // Reapplies actionsVisibility to the shared track layers after the selection changes.
        updateActionLayers()
    }

    // endregion

    // region Contours

    fun updateContourLayers() {
        // The contour layers are only looked up, not created, so a style without these ids is left
        // unchanged.
        val vis = contoursVisibility ?: return
        val style = styleProvider() ?: return
        style.getLayerAs<LineLayer>(LAYER_CONTOURS)?.apply {
            // The base contour lines stay visible unless HIDDEN, at half opacity when MUTED.
            visibility(if (vis != Visibility.HIDDEN) LayerVisibility.VISIBLE else LayerVisibility.NONE)
            lineOpacity(if (vis == Visibility.MUTED) 0.07 else 0.14)
        }
        style.getLayerAs<LineLayer>(LAYER_CONTOURS_INDEX)?.apply {
            // Index lines and elevation labels are shown only for VISIBLE.
            visibility(if (vis == Visibility.VISIBLE) LayerVisibility.VISIBLE else LayerVisibility.NONE)
            lineOpacity(if (vis == Visibility.MUTED) 0.05 else 0.1)
        }
        style.getLayerAs<SymbolLayer>(LAYER_CONTOUR_ELEVATION)?.apply {
            visibility(if (vis == Visibility.VISIBLE) LayerVisibility.VISIBLE else LayerVisibility.NONE)
        }
    }

    // endregion

    fun resolveColor(color: Int): Int {
        // Turns a colour resource id into a colour int with no theme.
        return context.resources.getColor(color, null)
    }

    /**
     * Ids of the sources and layers that this class adds, plus names of contour layers that the
     * loaded style is expected to define.
     */
    companion object {
        private const val SOURCE_ALL_ACTIONS_ID = "all_actions"
        private const val LAYER_ALL_ACTIONS_BACKGROUND_ID = "actions_background_lines"
        private const val LAYER_ALL_ACTIONS_ID = "actions_lines"
        private const val SOURCE_CURRENT_ACTION_ID = "current_action"
        private const val LAYER_CURRENT_ACTION_ID = "current_action_line"
        private const val LAYER_CURRENT_ACTION_BORDER_ID = "current_action_border_line"
        private const val LAYER_CURRENT_ACTION_WHITE_BORDER_ID = "current_action_white_border_line"
        private const val LAYER_CONTOURS = "contours"
        private const val LAYER_CONTOURS_INDEX = "index contour "
        private const val LAYER_CONTOUR_ELEVATION = "contour elevation"
        /**
         * Compared with style.styleURI to choose the satellite lift colour.
         */
        private const val STYLE_URI_SATELLITE = "mapbox://styles/example-account/example-style"
    }
}
