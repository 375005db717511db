/*
 * Draws a set of recorded actions as lines on a Mapbox style and places view annotations for a
 * pin, a single icon, online friends and the selected action's start, finish and top-speed points.
 * setActions turns each ActionMapping into a GeoJSON LineString and a list of speed color stops,
 * kept in lists indexed like actions. updateAllActions merges every line into one "all_actions"
 * source drawn by a casing layer and a line layer, while updateCurrentAction redraws the selected
 * action in its own "current_action" source with three stacked layers. Each style step first asks
 * styleProvider for the current Style and does nothing to the map when it returns null, so
 * updateStyle re-runs the steps after a style change. actionsVisibility, contourVisibility and
 * contourOpacity are applied by updateActionLayers and updateContourLayers to show, hide or mute
 * the action lines and the style's contour layers.
 */
package app.map2

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorRes
import app.activity.ActionMapping
import app.cancel.OneArgFunction
import app.cancel.ZeroArgFunction
import app.color.LinearRatio
import app.color.argbToColor
import app.guide.StateUpdater2
import app.highlights.HighlightsAction
import app.hillshade.MapStyleSpec
import app.hillshade.SlopesMapController
import app.hillshade.Visibility
import app.map.MarkerIcons as BitmapCache
import app.imaging.request.ImageRequestOptions
import app.location.ModeStats
import app.logging.AppLog
import app.map.util.casingColorRes
import app.map.util.casingWidthFactor
import app.map.util.isSatelliteStyle
import app.map.util.toPoint
import app.model.ActivityType2
import app.time.TimeRange
import app.ui.util.FocusUtils
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.map.annotation.AnnotationBorderIconView
import com.zalmetix.slopes.vo.OnlineFriend
import com.google.gson.JsonObject
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.Style
import com.mapbox.maps.StylePropertyValueKind
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationAnchorConfig
import com.mapbox.maps.ViewAnnotationOptions
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility as LayerVisibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.viewannotation.geometry
import java.time.Duration
import kotlin.math.absoluteValue
import kotlin.math.max

class ContourActionsLayer(
    private val mapHost: SlopesMapController,
    internal val styleProvider: ZeroArgFunction,
    internal val liftColors: MapStyleSpec,
    val activeColor: Int,
    val inactiveColor: Int
) {
    /**
     * Captured once from mapHost and used to resolve colors and build the icon ImageView.
     */
    private val context: Context = mapHost.context
    /**
     * Captured once at construction and used for every removal; new annotations are added through
     * mapHost.mapView.viewAnnotationManager at call time.
     */
    private val annotationManager = mapHost.mapView.viewAnnotationManager

    /**
     * Passed to the pin marker as its image URL when updatePinView first creates the pin.
     */
    var labelSourceId: String? = null
    /**
     * One FeatureCollection per action, in the same order as actions; null before the first
     * setActions and after clearAll.
     */
    private var featureCollections: ArrayList<FeatureCollection>? = null
    /**
     * Parallel to featureCollections: the speed gradient of each action, or null for
     * ActivityType2.UNKNOWN.
     */
    private var colorStops: ArrayList<List<ColorStop?>?>? = null

    var pinLocation: LocationCoordinate2D? = null
    private var pinView: View? = null

    var iconLocation: LocationCoordinate2D? = null
    private var iconView: ImageView? = null

    private var selectedAction: ActionMapping? = null
    private var highlightSelected = false
    private var showIcons = false
    private var showRunIcon = false

    private var startIcon: View? = null
    private var finishIcon: View? = null
    private var runIcon: View? = null

    /**
     * updateFriendViews reads each friend's isHidden flag and coordinate from these stats;
     * removeFriendViews sets it back to null.
     */
    var friendsByLocation: Map<OnlineFriend, ModeStats>? = null
    var labelText = ""
    var friendsVisible = true

    /**
     * The last list given to setActions, compared by equality so an identical list is not rebuilt.
     */
    private var actions: List<ActionMapping> = emptyList()
    /**
     * Maps each shown friend to its marker view; updateFriendViews adds and moves entries,
     * removeFriendViews empties it.
     */
    private val friendViews = LinkedHashMap<OnlineFriend, View>()
    var actionsVisibility = Visibility.VISIBLE
    /**
     * Null means updateContourLayers leaves the contour layers untouched.
     */
    var contourVisibility: Visibility? = null
    /**
     * The unmuted line-opacity read from the style in updateStyle; updateContourLayers halves a
     * copy of it when muted, so this value itself stays unmuted.
     */
    var contourOpacity: Value? = null

    /** Zoomed out below 7 the day's lines are muted (thinner, dashed); zoomed in they show in full. */
    fun setZoomedIn(zoomedIn: Boolean) {
        actionsVisibility = if (zoomedIn) Visibility.VISIBLE else Visibility.MUTED
        updateActionLayers()
    }

    fun updateAllActions() {
        // With no style nothing is drawn, and the closing updateActionLayers returns early too.
        val style = styleProvider.invoke() as Style?
        val featureCollections = featureCollections
        if (style != null && featureCollections != null) {
            // Flattens the per-action collections into one list; collections whose features() is
            // null are skipped by mapNotNull.
            val features = featureCollections.mapNotNull { it.features() }.flatten()
            val fc = FeatureCollection.fromFeatures(features)
            // The source is missing on first use and after clearAll removes it; only then are the
            // source and its two layers built, otherwise the data is swapped and the layers keep
            // their properties.
            val source = style.getSource("all_actions") as? GeoJsonSource
            if (source == null) {
                MapboxLogger.logW(
                    "StyleSourcePlugin",
                    "Given sourceId = all_actions is not requested type in getSourceAs."
                )
                val sourceBuilder = GeoJsonSource.Builder("all_actions")
                sourceBuilder.featureCollection(fc)
                style.addSource(sourceBuilder.build())
                // Drops any layers with these ids before they are added again, so addLayer does
                // not meet an id already in the style.
                style.removeStyleLayer("actions_background_lines")
                style.removeStyleLayer("actions_lines")
                // Added first so it lies under actions_lines; its width uses the same factor 4
                // that updateActionLayers applies when the lines are fully visible.
                LineLayer("actions_background_lines", "all_actions").apply {
                    lineColor(getColor2(style.casingColorRes()))
                    lineWidth(style.casingWidthFactor() * 4.0)
                    style.addLayer(this)
                }
                LineLayer("actions_lines", "all_actions").apply {
                    // CompressedAssetHandler with argument 0 sets up this layer's paint;
                    // updateCurrentAction uses the same class with 1 and 2.
                    CompressedAssetHandler(this@ContourActionsLayer, 0).invoke(this)
                    style.addLayer(this)
                }
            } else {
                source.featureCollection(fc)
            }
        }

        // Runs on every call so visibility, width and dash follow actionsVisibility, including on
        // layers created just above.
        updateActionLayers()
    }

    fun updateIconView() {
        // Needs both a style and an iconLocation; the ImageView is built once and later calls only
        // move it.
        styleProvider.invoke() ?: return
        val iconLocation = iconLocation ?: return
        val iconView = iconView
        if (iconView == null) {
            val view = ImageView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setImageResource(R.drawable.ic_map_contour_action)
            }
            // CENTER anchors the icon's middle on the coordinate, unlike the label markers, which
            // hang above it from their BOTTOM anchor.
            val anchor = ViewAnnotationAnchor.CENTER
            val viewAnnotationManager = mapHost.mapView.viewAnnotationManager
            val options = ViewAnnotationOptions.Builder().apply {
                geometry(iconLocation.toPoint())
                allowOverlap(true)
                ignoreCameraPadding(true)
                variableAnchors(listOf(ViewAnnotationAnchorConfig.Builder().anchor(anchor).build()))
            }.build()
            viewAnnotationManager.addViewAnnotation(view, options)
            this.iconView = view
        } else {
            mapHost.updateViewAnnotation(iconView, iconLocation)
        }
    }

    fun updatePinView() {
        styleProvider.invoke() ?: return
        val location = pinLocation ?: return
        val pinView = pinView
        if (pinView == null) {
            // The two drawable ids go in as radiusDp and borderDp and are handed on unchanged to
            // BitmapCache.bindImage.
            this.pinView = addLabelAnnotation(
                location = location,
                friend = false,
                imageUrl = labelSourceId,
                radiusDp = R.drawable.map_label_pin_marker,
                borderDp = R.drawable.map_label_pin_border,
                text = labelText,
                color = R.color.accent_green
            )
        } else {
            mapHost.updateViewAnnotation(pinView, location)
        }
    }

    fun updateFriendViews() {
        styleProvider.invoke() ?: return

        // Hiding friends also clears friendsByLocation through removeFriendViews, so
        // friendsByLocation must be set again before markers can come back.
        if (!friendsVisible) {
            removeFriendViews()
            return
        }

        friendsByLocation?.forEach { (friend, stats) ->
            if (stats.isHidden) {
                // A hidden friend loses its marker; remove returns null when no marker existed, so
                // nothing is removed then.
                friendViews.remove(friend)?.let(annotationManager::removeViewAnnotation)
            } else {
                // Without a coordinate an existing marker is left where it was.
                stats.coordinate?.let { location ->
                    val friendView = friendViews[friend]
                    if (friendView == null) {
                        // A marker is created the first time a friend has a coordinate; later
                        // calls only move it.
                        friendViews[friend] = addLabelAnnotation(
                            location = location,
                            friend = true,
                            imageUrl = friend.avatarUrl,
                            radiusDp = R.drawable.map_label_friend_marker,
                            borderDp = R.drawable.map_label_friend_border,
                            text = friend.initials(),
                            color = R.color.friend_label_marker
                        )
                    } else {
                        mapHost.updateViewAnnotation(friendView, location)
                    }
                }
            }
        }
    }

    fun updateCurrentAction() {
        // Tears down the previous selection first, so an empty or unknown selection leaves no
        // lines or icons behind.
        removeCurrentActionLayers()

        val style = styleProvider.invoke() as Style?
        val action = selectedAction
        val featureCollections = featureCollections
        val colorStops = colorStops
        if (style != null && action != null) {
            val activityType = action.type
            if (featureCollections != null && colorStops != null) {
                // indexOf uses equality; -1 means the selected action is not in actions, and
                // nothing is drawn.
                val index = actions.indexOf(action)
                if (index >= 0) {
                    val featureCollection = featureCollections[index]
                    val source = style.getSource("current_action") as? GeoJsonSource
                    if (source == null) {
                        MapboxLogger.logW(
                            "StyleSourcePlugin",
                            "Given sourceId = current_action is not requested type in getSourceAs."
                        )
                        style.addSource(geoJsonSource("current_action") { featureCollection(featureCollection) })

                        val stops = colorStops[index]
                        // Chooses the line paint: highlighted with stops uses StateUpdater2(stops,
                        // 9), otherwise the type decides; for example an unhighlighted USER_MIXED
                        // action gets CompressedAssetHandler(this, 2) and an UNKNOWN action, whose
                        // stops are null, always falls to the type branch.
                        val paint: (Any?) -> Any? = if (highlightSelected && stops != null) {
                            StateUpdater2(stops, 9)
                        } else {
                            when (activityType) {
                                ActivityType2.LIFT -> HighlightsAction(
                                    this,
                                    if (style.isSatelliteStyle()) liftColors.darkColor else liftColors.lightColor,
                                    6
                                )
                                ActivityType2.UNKNOWN -> CompressedAssetHandler(this, 1)
                                else -> CompressedAssetHandler(this, 2)
                            }
                        }

                        // The colored line is 5 wide, the border under it 6, and the casing under
                        // that is casingWidthFactor times 5.
                        LineLayer("current_action_line", "current_action").apply {
                            lineCap(LineCap.ROUND)
                            lineJoin(LineJoin.ROUND)
                            paint.invoke(this)
                            lineWidth(5.0)
                            style.addLayer(this)
                        }
                        LineLayer("current_action_border_line", "current_action").apply {
                            lineCap(LineCap.ROUND)
                            lineJoin(LineJoin.ROUND)
                            lineColor(getColor2(R.color.map_current_action_border_line))
                            lineWidth(6.0)
                            // The border must be added after current_action_line because
                            // addLayerBelow places it relative to that layer; the casing is then
                            // placed under the border, giving casing, border, line from bottom to
                            // top.
                            style.addLayerBelow(this, "current_action_line")
                        }
                        LineLayer("current_action_white_border_line", "current_action").apply {
                            lineCap(LineCap.ROUND)
                            lineJoin(LineJoin.ROUND)
                            lineColor(getColor2(style.casingColorRes()))
                            lineWidth(style.casingWidthFactor() * 5.0)
                            style.addLayerBelow(this, "current_action_border_line")
                        }
                    } else {
                        source.featureCollection(featureCollection)
                    }

                    // Start and finish markers are drawn only when requested in selectAction; the
                    // four colors are resolved on every call.
                    if (showIcons) {
                        val startColor = context.getColor(2131100812)
                        val finishColor = context.getColor(R.color.integration_disconnect_background)
                        val runColor = context.getColor(R.color.map_run_color)
                        val iconColor = context.getColor(R.color.integration_disconnect_text)

                        startIcon = addIconAnnotation(
                            coordinate = action.startLocation,
                            color = startColor,
                            iconRes = R.drawable.ic_marker_home_start,
                            iconTint = iconColor
                        )
                        finishIcon = addIconAnnotation(
                            coordinate = action.endLocation,
                            color = finishColor,
                            iconRes = R.drawable.ic_marker_user_finish,
                            iconTint = iconColor
                        )
                        // The top-speed marker needs both the showRun flag and an action of type
                        // RUN.
                        if (showRunIcon && activityType == ActivityType2.RUN) {
                            runIcon = addIconAnnotation(
                                coordinate = action.topSpeedLocation,
                                color = runColor,
                                iconRes = R.drawable.ic_top_speed,
                                iconTint = iconColor
                            )
                        }
                    }
                }
            }
        }

        // Re-applies visibility to the all-actions layers after the selected action has been
        // redrawn.
        updateActionLayers()
    }

    fun clearAll() {
        (styleProvider.invoke() as Style?)?.apply {
            removeStyleLayer("actions_background_lines")
            removeStyleLayer("actions_lines")
            removeStyleSource("all_actions")
        }

        // Resetting actions to empty means a later setActions with any non-empty list is not
        // skipped as equal.
        featureCollections = null
        colorStops = null
        actions = emptyList()

        // Each annotation is removed from the map and its view and location fields cleared, so
        // later update calls create fresh views.
        removePinView()
        iconView?.let(annotationManager::removeViewAnnotation)
        iconView = null
        iconLocation = null

        removeCurrentActionLayers()
        selectedAction = null
        highlightSelected = false
        showIcons = false
        showRunIcon = false

        removeFriendViews()
    }

    fun removePinView() {
        // Also clears pinLocation, so updatePinView does nothing until a new location is set.
        pinView?.let(annotationManager::removeViewAnnotation)
        pinView = null
        pinLocation = null
    }

    fun removeFriendViews() {
        // Also nulls friendsByLocation, which makes updateStyle skip recreating friend markers
        // until new stats arrive.
        friendViews.values.forEach(annotationManager::removeViewAnnotation)
        friendViews.clear()
        friendsByLocation = null
    }

    fun removeCurrentActionLayers() {
        (styleProvider.invoke() as Style?)?.apply {
            // Removes the three layers before the "current_action" source, which Mapbox only drops
            // once no layer uses it.
            listOf(
                "current_action_line",
                "current_action_border_line",
                "current_action_white_border_line"
            ).forEach { layerId ->
                removeStyleLayer(layerId)
            }
            removeStyleSource("current_action")
        }

        // Icons not shown in the last selection are null and skipped.
        listOf(startIcon, finishIcon, runIcon).forEach { view ->
            view?.let(annotationManager::removeViewAnnotation)
        }
        startIcon = null
        finishIcon = null
        runIcon = null
    }

    /**
     * Resolves a color resource without a theme.
     */
    fun getColor2(@ColorRes resId: Int): Int = context.resources.getColor(resId, null)

    /**
     * Inflates R.layout.map_marker as a view annotation anchored at its BOTTOM edge above the
     * coordinate and binds its image, text and color through BitmapCache.bindImage.
     */
    fun addLabelAnnotation(
        location: LocationCoordinate2D,
        friend: Boolean,
        imageUrl: String?,
        radiusDp: Int,
        borderDp: Int,
        text: String,
        @ColorRes color: Int
    ): View {
        val anchor = ViewAnnotationAnchor.BOTTOM
        val viewAnnotationManager = mapHost.mapView.viewAnnotationManager
        val options = ViewAnnotationOptions.Builder().apply {
            geometry(location.toPoint())
            allowOverlap(true)
            ignoreCameraPadding(true)
            // The -4 dp offset is converted to pixels for the screen; on a display with density
            // 2.0 it becomes -8 px.
            variableAnchors(
                listOf(
                    ViewAnnotationAnchorConfig.Builder()
                        .anchor(anchor)
                        .offsetY(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                -4f,
                                mapHost.context.resources.displayMetrics
                            ).toDouble()
                        )
                        .build()
                )
            )
            // The pin gets priority 1 and every friend marker 0, which orders the pin relative to
            // overlapping friends.
            priority(if (friend) 0L else 1L)
        }.build()
        val view = viewAnnotationManager.addViewAnnotation(R.layout.map_marker, options)

        BitmapCache.bindImage(
            view,
            imageUrl,
            radiusDp,
            borderDp,
            ImageRequestOptions(text, context.resources.getColor(color, null))
        )

        return view
    }

    fun addIconAnnotation(
        coordinate: LocationCoordinate2D,
        color: Int,
        iconRes: Int,
        iconTint: Int
    ): View {
        // The layout must inflate to AnnotationBorderIconView, otherwise the cast throws
        // ClassCastException.
        val view = mapHost.addViewAnnotation(
            location = coordinate,
            i = R.layout.view_annotation_border_icon,
            anchor = ViewAnnotationAnchor.CENTER,
            f1 = 0.55f
        ) as AnnotationBorderIconView

        // The border uses a darker shade of the color and the background the color itself.
        view.tintBorderAndBackground(FocusUtils.darkenColor(color), color)
        view.setIconResourceAndTint(iconRes, iconTint)

        return view
    }

    fun selectAction(id: Long, highlight: Boolean, showIcons2: Boolean, showRun: Boolean, force: Boolean) {
        // Skips work only when the same id and all three flags are unchanged and force is false;
        // with no current selection the id check fails, so the selection always proceeds.
        if (selectedAction?.id == id &&
            highlight == highlightSelected &&
            showIcons2 == showIcons &&
            showRun == showRunIcon &&
            !force
        ) {
            return
        }

        // An id not in actions leaves selectedAction null, and updateCurrentAction then only
        // clears the old selection.
        selectedAction = actions.firstOrNull { it.id == id }
        highlightSelected = highlight
        showIcons = showIcons2
        showRunIcon = showRun
        updateCurrentAction()
    }

    fun setActions(newActions: List<ActionMapping>) {
        if (newActions == actions) {
            return
        }

        // Both lists grow once per action so that their indexes line up with newActions.
        val features = mutableListOf<Feature>()
        val colorStops = mutableListOf<List<ColorStop?>?>()

        newActions.forEach { action ->
            val locations = action.locations
            val startInstant = action.startInstant
            val type = action.type
            // GeoJSON points are built longitude first, then latitude.
            val geometry = LineString.fromLngLats(
                locations.map { location ->
                    Point.fromLngLat(location.coordinate.longitude, location.coordinate.latitude)
                }
            )
            // Each line feature carries the action's name, its type's raw value and its start time
            // in epoch seconds.
            val properties = JsonObject().apply {
                addProperty("name", action.name)
                addProperty("action_type", type.rawValue)
                addProperty("start", startInstant.epochSecond)
            }

            when (type) {
                // UNKNOWN actions get no gradient, so highlighting them falls back to the
                // type-based paint.
                ActivityType2.UNKNOWN -> colorStops.add(null)
                ActivityType2.USER_MIXED -> colorStops.add(
                    listOf(
                        ColorStop(0.0, getColor2(R.color.map_mixed_action_color)),
                        ColorStop(1.0, getColor2(R.color.map_mixed_action_color))
                    )
                )
                ActivityType2.LIFT,
                ActivityType2.USER_ASCENT,
                ActivityType2.RUN -> {
                    val duration = Duration.between(startInstant, action.endInstant)
                    // A zero or negative duration gets a flat accent-green gradient instead of
                    // speed colors.
                    if (TimeRange.seconds(duration) <= 0.0) {
                        colorStops.add(
                            listOf(
                                ColorStop(0.0, getColor2(R.color.accent_green)),
                                ColorStop(1.0, getColor2(R.color.accent_green))
                            )
                        )
                    } else {
                        // Worked example with topSpeed 20: middleSpeed is 10, so speed 5 blends
                        // slow to mid at t 0.5, and speed 15 blends mid to fast at t 0.5.
                        val locationCount = locations.size.toDouble()
                        val topSpeed = action.topSpeed
                        val middleSpeed = topSpeed / 2.0
                        // One stop per location, colored by speed: low -> mid up to half the top speed, mid -> high above it
                        colorStops.add(
                            locations.mapIndexed { index, location ->
                                val speed = location.speed
                                val lowColor = argbToColor(getColor2(R.color.speed_gradient_slow))
                                val highColor = argbToColor(getColor2(R.color.speed_gradient_fast))
                                val midColor = argbToColor(getColor2(R.color.speed_gradient_mid))
                                val minSpeed: Double
                                val maxSpeed: Double
                                val startColor: LinearRatio
                                val endColor: LinearRatio

                                if (speed <= middleSpeed) {
                                    maxSpeed = middleSpeed
                                    minSpeed = 0.0
                                    startColor = lowColor
                                    endColor = midColor
                                } else {
                                    maxSpeed = topSpeed
                                    minSpeed = middleSpeed
                                    startColor = midColor
                                    endColor = highColor
                                }

                                // Equal bounds, as when topSpeed is 0 and every speed is at most
                                // 0, give ratio 0 instead of dividing by zero; absoluteValue and
                                // the clamp keep t in 0..1, so speed 25 with topSpeed 20 gives
                                // 1.5, which is cut to 1.
                                val ratio = if (maxSpeed != minSpeed) ((speed - minSpeed) / (maxSpeed - minSpeed)).absoluteValue else 0.0
                                val t = max(0.0, ratio).coerceAtMost(1.0)
                                ColorStop(
                                    ratio = index.toDouble() / locationCount,
                                    color = Color.argb(
                                        255,
                                        ((startColor.red + (endColor.red - startColor.red) * t) * 255.0).toInt(),
                                        ((startColor.green + (endColor.green - startColor.green) * t) * 255.0).toInt(),
                                        ((startColor.blue + (endColor.blue - startColor.blue) * t) * 255.0).toInt()
                                    )
                                )
                            }
                        )
                    }
                }
            }

            features.add(Feature.fromGeometry(geometry, properties))
        }

        // Wraps each feature in its own collection so that updateCurrentAction can pick one by
        // index.
        featureCollections = ArrayList(features.map(FeatureCollection::fromFeature))
        this.colorStops = ArrayList(colorStops)
        actions = newActions
        // Pushes the new lines to the map and re-applies their visibility.
        updateAllActions()
    }

    fun updateStyle(fullUpdate: Boolean) {
        val style = styleProvider.invoke() as Style?
        contourOpacity = if (style?.styleLayerExists("contours") == true) {
            val property = style.getStyleLayerProperty("contours", "line-opacity")
            if (property.getKind() == StylePropertyValueKind.UNDEFINED) Value.valueOf(1.0) else property.value
        } else {
            null
        }

        // Action lines are rebuilt before the selected action, so the current_action layers are
        // added after and sit above them.
        updateAllActions()
        updateContourLayers()
        updateCurrentAction()

        // A full update only creates or moves the annotations for the locations already stored.
        if (fullUpdate) {
            updatePinView()
            updateIconView()
            updateFriendViews()
            return
        }

        // Otherwise each annotation is removed and rebuilt; the remove calls clear the stored
        // location, so it is held in the lambda and set back before the update.
        pinLocation?.let { location ->
            removePinView()
            pinLocation = location
            updatePinView()
        }

        iconLocation?.let { location ->
            iconView?.let(annotationManager::removeViewAnnotation)
            iconView = null
            iconLocation = null
            iconLocation = location
            updateIconView()
        }

        // removeFriendViews nulls friendsByLocation, so the captured stats are restored before
        // markers are rebuilt.
        friendsByLocation?.let { stats ->
            removeFriendViews()
            friendsByLocation = stats
            updateFriendViews()
        }
    }

    fun updateContourLayers() {
        // Needs both a contour visibility and a style.
        val visibility = contourVisibility ?: return
        val style = styleProvider.invoke() as Style? ?: return

        val contoursLayer = style.getLayer("contours") as? LineLayer
        if (contoursLayer == null) {
            MapboxLogger.logW("Mbgl-LayerUtils", "Given layerId = contours is not requested type in Layer")
        }
        // Only HIDDEN hides the contour lines; MUTED keeps them visible and lowers their opacity
        // below.
        contoursLayer?.visibility(if (visibility == Visibility.HIDDEN) LayerVisibility.NONE else LayerVisibility.VISIBLE)

        // Opacity is written from the stored unmuted value on every call, so going back to VISIBLE
        // restores the style's own value.
        contourOpacity?.let { currentOpacity ->
            var updatedOpacity = currentOpacity
            if (visibility == Visibility.MUTED) {
                // Halve a plain opacity, or every output stop of an "interpolate" expression
                val number = currentOpacity.contents as? Number
                val mutedOpacity: Value? = if (number != null) {
                    Value.valueOf(number.toDouble() / 2)
                } else {
                    val parts = (currentOpacity.contents as? List<*>)?.filterIsInstance<Value>()
                    // An interpolate expression has the name, the interpolation type, the input,
                    // then input and output pairs, so its size is odd and at least 5, with outputs
                    // at even indexes from 4; for example ["interpolate", ["linear"], ["zoom"],
                    // 10, 0.4, 14, 0.8] becomes outputs 0.2 and 0.4.
                    if (parts != null && parts.size >= 5 && parts.size % 2 != 0 &&
                        parts.first().contents == "interpolate"
                    ) {
                        run {
                            val halvedParts = ArrayList<Value>(parts.size)
                            for ((index, part) in parts.withIndex()) {
                                if (index >= 4 && index % 2 == 0) {
                                    // An output that is not a plain number, such as a nested
                                    // expression, makes the whole result null, so the opacity is
                                    // logged and left unmuted.
                                    val stop = part.contents as? Number ?: return@run null
                                    halvedParts.add(Value.valueOf(stop.toDouble() / 2))
                                } else {
                                    halvedParts.add(part)
                                }
                            }
                            Value.valueOf(halvedParts)
                        }
                    } else {
                        null
                    }
                }

                if (mutedOpacity == null) {
                    AppLog.log.warn("Contour opacity left unmuted: $currentOpacity")
                } else {
                    updatedOpacity = mutedOpacity
                }
            }

            style.setStyleLayerProperty("contours", "line-opacity", updatedOpacity)
        }

        // Index contours and elevation labels are shown only when fully VISIBLE and hidden both
        // when muted and when hidden.
        val controlLayerVisibility = if (visibility == Visibility.VISIBLE) {
            LayerVisibility.VISIBLE
        } else {
            LayerVisibility.NONE
        }
        val indexContourLayer = style.getLayer("index contour ") as? LineLayer
        if (indexContourLayer == null) {
            MapboxLogger.logW("Mbgl-LayerUtils", "Given layerId = index contour  is not requested type in Layer")
        }
        indexContourLayer?.visibility(controlLayerVisibility)
        val elevationLayer = style.getLayer("contour elevation") as? SymbolLayer
        if (elevationLayer == null) {
            MapboxLogger.logW("Mbgl-LayerUtils", "Given layerId = contour elevation is not requested type in Layer")
        }
        elevationLayer?.visibility(controlLayerVisibility)
    }

    fun updateActionLayers() {
        val style = styleProvider.invoke() as Style? ?: return
        // Only HIDDEN hides the action lines; MUTED keeps them visible but thinner and dashed.
        val visibility = if (actionsVisibility == Visibility.HIDDEN) {
            LayerVisibility.NONE
        } else {
            LayerVisibility.VISIBLE
        }
        // For example, when muted the casing width is casingWidthFactor times 2 and the lines are
        // 2 wide; when visible both use 4.
        val multiplier = if (actionsVisibility == Visibility.MUTED) 2.0 else 4.0

        val backgroundLayer = style.getLayer("actions_background_lines") as? LineLayer
        if (backgroundLayer == null) {
            MapboxLogger.logW(
                "Mbgl-LayerUtils",
                "Given layerId = actions_background_lines is not requested type in Layer"
            )
        }
        backgroundLayer?.apply {
            visibility(visibility)
            lineWidth(style.casingWidthFactor() * multiplier)
        }
        val linesLayer = style.getLayer("actions_lines") as? LineLayer
        if (linesLayer == null) {
            MapboxLogger.logW("Mbgl-LayerUtils", "Given layerId = actions_lines is not requested type in Layer")
        }
        linesLayer?.apply {
            visibility(visibility)
            lineWidth(multiplier)
            // A dash of 1 followed by a gap of 2 marks muted lines; an empty list draws them
            // solid.
            val dashArray = if (actionsVisibility == Visibility.MUTED) {
                listOf(1.0, 2.0)
            } else {
                emptyList()
            }
            lineDasharray(dashArray)
        }
    }
}
