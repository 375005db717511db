/*
 * Connects a Mapbox map to the resort selection model: it turns taps and long presses into
 * selections, draws highlight annotations for the chosen or shown items, and mutes or hides style
 * layers to match. A tap enters at onMapClick. It first hit-tests the base and building points of
 * the shown items by pixel distance, and otherwise starts a rendered-feature query whose callback
 * gets the tap's action id, a hit box and the candidate layer ids; handleTapTarget maps a resolved
 * target to a delegate call and a camera move. The state in selectedItem, visibleItems and
 * forceMuted drives both redraw and updateLayerVisibility. The annotation managers must come from
 * setupAnnotations before anything is drawn; while they are null, every drawing call through them
 * does nothing.
 */
package app.map4

import app.map.util.isDarkStyle
import android.graphics.BitmapFactory
import android.util.TypedValue
import android.view.View
import app.activity.importer.ImageLoadTask
import app.activity.importer.ItemComparator
import app.amenities.SourceSetup
import app.annotation.CircleMarker
import app.annotation.CircleMarkerManager
import app.annotation.LayerLog
import app.annotation.PointMarkerManager
import app.annotation.PointMarkerOptions
import app.annotation.PolygonMarkerManager
import app.annotation.PolygonMarkerOptions
import app.annotation.PolylineMarkerManager
import app.annotation.ShapeMarkerOptions
import app.annotation.core.MarkerConfig
import app.annotation.core.MarkerKind
import app.callbacks.MapPopup
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import app.camera.easeTo
import app.colors.borderColor
import app.colors.colorToRgba
import app.config.MapConfig
import app.crash.CrashReporter
import app.difficulty.difficultyColor
import app.filter.EmptySelection
import app.filter.FriendSelection
import app.filter.ItemSelection
import app.filter.Selection
import app.resort.model.Base
import app.resort.model.Building
import app.resort.model.BuildingType
import app.geo.Difficulty
import app.resort.model.Gate
import app.geo.Lift
import app.geo.MapItem
import app.geo.Run
import app.resort.model.Walkway
import app.gestures.GestureController
import app.gestures.MapClickListener
import app.gestures.MapLongClickListener
import app.graphics.ColorTools
import app.interaction.LongPressHandler
import app.json.toStyleValue
import app.location.toLocation
import app.location.toPoint
import app.logging.AppLog
import app.map.friends.FriendsMap
import app.map3.CameraMover
import app.map3.MapInset
import app.map3.MapScreen
import app.map3.MapSelectionDelegate
import app.map3.StyleAction
import app.map3.TapLayers
import app.mapbase.BaseMap
import app.mapbase.LayerVisibility
import app.mapbase.MapDelegate
import app.maputil.annotationPlugin
import app.maputil.basePoint
import app.maputil.buildingPoint
import app.maputil.spotBitmap
import app.recording.PopupHolder
import app.region.AlternatePreset
import app.region.DefaultPreset
import app.regions.regionFor
import app.regions.resortLocation
import app.resort.search.LayerStyler
import app.rx.adapters.ConsumerAdapter
import app.rx.functions.Callbacks
import app.rx.observers.ResultObserver
import app.rx.singleFrom
import app.map.MapSpot
import app.spots.SpotDefaults
import app.style.builders.jsonSource
import app.style.expression.ExpressionBuilder
import app.style.dsl.InterpolateBuilder
import app.style.dsl.getSource
import app.style.dsl.symbolLayer
import app.style.layers.MapLineLayer
import app.style.layers.MapSymbolLayer
import app.style.lookup.findLayer
import app.style.property.SourceProperty
import app.style.source.JsonSource
import app.style.source.JsonSourceBuilder
import app.style.values.IconAnchorValue
import app.style.values.LineJoinValue
import app.style.values.VisibilityValue
import app.touch.MoveDetector
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.map.annotation.AnnotationBorderIconView
import com.google.android.gms.internal.measurement.F1_2
import com.google.android.gms.internal.measurement.g2_2
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.Style
import com.mapbox.maps.ViewAnnotationAnchor
import kotlin.math.hypot
import kotlin.math.max

/**
 * The map view and map go to BaseMap together with the selection delegate and config. The other
 * constructor values act as helpers: camera moves for flag 8, the popup holder, and the long-press
 * handler whose owner is cast to MapScreen to reach the sheet controller.
 */
abstract class MapFragment(
    view: MapView,
    map: MapboxMap,
    val mapFilterController: MapSelectionDelegate,
    val mapAmenityController: CameraMover,
    val mapScrubberController: PopupHolder,
    val mapSource: LongPressHandler,
    config: MapConfig,
) : BaseMap(view, map, mapFilterController, config), MapClickListener, MapLongClickListener {

    /**
     * Registers this object for clicks and long presses, so onMapClick and onMapLongClick receive
     * the gestures. Each listener is added only if the gesture controller does not report that
     * registration as cleaned up. The object taken from the view must be a GestureController, or
     * the cast throws during construction.
     */
    init {
        val gestures = g2_2.E(view) as GestureController
        if (!gestures.isCleanedUp("addOnMapClickListener")) {
            gestures.clickListeners.add(this)
        }
        if (!gestures.isCleanedUp("addOnMapLongClickListener")) {
            gestures.longClickListeners.add(this)
        }
        listOf(DefaultPreset, AlternatePreset)
    }

    /**
     * Spot whose marker is shown on the map, or null when no spot is selected.
     */
    var selectedSpot: MapSpot? = null

    /**
     * Features pushed into the "local_amenities" source by updateAmenitySource. While this is
     * null, that method does nothing; clearAmenities sets an empty collection instead.
     */
    var amenityFeatures: FeatureCollection? = null

    /**
     * Feature shown through the "local_partial_open" source; updatePartialOpenSource does nothing
     * while this is null.
     */
    var partialOpenFeature: Feature? = null

    /**
     * Incremented on every map tap and long press.
     */
    var tapCount: Int = 0

    /**
     * When non-null, redraw draws only this selection, focused. updateLayerVisibility then mutes
     * the base layers, and a tap hit-tests only this item.
     */
    var selectedItem: Selection? = null

    /**
     * Setting this mutes the layers in updateLayerVisibility even when nothing is selected and no
     * items are shown.
     */
    var forceMuted: Boolean = false

    var activeId: String? = null

    /**
     * While set, camera moves requested through [moveCamera] are ignored.
     */
    var isCameraLocked: Boolean = false

    /**
     * Last inset applied by setInset, compared by equality so that an unchanged inset does not
     * rebuild the ornament settings.
     */
    var currentInset: MapInset? = null

    /**
     * Each of these managers stays null until setupAnnotations creates it. Drawing and clearing go
     * through safe calls, so before setup they quietly do nothing.
     */
    var highlightPolygonManager: PolygonMarkerManager? = null

    var highlightPolylineManager: PolylineMarkerManager? = null

    var highlightCircleManager: CircleMarkerManager? = null

    var highlightPointManager: PointMarkerManager? = null

    /**
     * Holds the point markers for selected bases and buildings; redraw clears it.
     */
    var amenityManager: PointMarkerManager? = null

    /**
     * Holds the single circle moved by showScrubbedLocation.
     */
    var scrubbedLocationManager: CircleMarkerManager? = null

    /**
     * The two lift status managers are only created here. Their layers, named after the manager
     * ids, are hidden or shown by updateLayerVisibility.
     */
    var liftStatusManager: PointMarkerManager? = null

    var liftStatusSmallManager: PointMarkerManager? = null

    /**
     * Holds the marker of a selected gate, anchored at the icon's bottom.
     */
    var selectedGateManager: PointMarkerManager? = null

    /**
     * Holds the selected spot's marker, rebuilt by updateSpotMarker.
     */
    var spotManager: PointMarkerManager? = null

    var activeName: String = ""

    /**
     * Padding that moveCamera uses when it has no inset to apply, including when flag 4 drops the
     * inset.
     */
    var cameraPadding: EdgeInsets = EdgeInsets(0.0, 0.0, 0.0, 0.0)

    /**
     * The last value passed to the ornament's setEnabled in setInset. It starts true, so the first
     * call with false is what disables the ornament.
     */
    var ornamentEnabled: Boolean = true

    /**
     * Marker views added by [drawPath].
     */
    val markerViews: ArrayList<View> = ArrayList()

    /**
     * Items drawn unfocused when nothing is selected. A non-empty list hides the amenity layers,
     * mutes the base layers and lets a tap hit-test the items' base and building points.
     */
    var visibleItems: List<Selection> = emptyList()

    /**
     * Visibility that setBaseVisibility gets while the layers are not muted; while muted, MUTED is
     * passed instead.
     */
    var baseVisibility: LayerVisibility = LayerVisibility.VISIBLE

    /**
     * Visibility applied to overlays while not muted; while muted, the overlays are hidden.
     */
    var overlayVisibility: LayerVisibility = LayerVisibility.VISIBLE

    /**
     * When false, onMapClick only reports the tapped coordinate to the delegate and skips all
     * feature lookup.
     */
    var tapSelectionEnabled: Boolean = true

    companion object {
        @JvmField
        val outdoorLayerIds: List<String> = listOf(
            "trails",
            "road minor",
            "POI trailheads",
            "POI huts",
            "Peak Labels",
            "POI parking",
            "POI parking (lots)"
        )

        /**
         * Drawable resources for the map's icon images, by image id.
         */
        @JvmField
        val iconResources: Map<String, Int> = mapOf(
            "ic_map_icon_t" to 2131231437,
            "ic_map_icon_t_dark" to 2131231438,
            "ic_map_icon_f" to 2131231420,
            "ic_map_icon_f_dark" to 2131231421,
            "ic_map_icon_b" to 2131231413,
            "ic_map_icon_b_dark" to 2131231414,
            "ic_map_icon_m" to 2131231433,
            "ic_map_icon_m_dark" to 2131231434,
            "ic_map_icon_tf" to 2131231447,
            "ic_map_icon_tf_dark" to 2131231448,
            "ic_map_icon_tb" to 2131231441,
            "ic_map_icon_tb_dark" to 2131231442,
            "ic_map_icon_tm" to 2131231459,
            "ic_map_icon_tm_dark" to 2131231460,
            "ic_map_icon_fb" to 2131231424,
            "ic_map_icon_fb_dark" to 2131231425,
            "ic_map_icon_fm" to 2131231430,
            "ic_map_icon_fm_dark" to 2131231431,
            "ic_map_icon_bm" to 2131231417,
            "ic_map_icon_bm_dark" to 2131231418,
            "ic_map_icon_tfb" to 2131231450,
            "ic_map_icon_tfb_dark" to 2131231451,
            "ic_map_icon_tfm" to 2131231456,
            "ic_map_icon_tfm_dark" to 2131231457,
            "ic_map_icon_tbm" to 2131231444,
            "ic_map_icon_tbm_dark" to 2131231445,
            "ic_map_icon_fbm" to 2131231427,
            "ic_map_icon_fbm_dark" to 2131231428,
            "ic_map_icon_tfbm" to 2131231453,
            "ic_map_icon_tfbm_dark" to 2131231454,
            "ic_map_base" to 2131231402,
            "ic_map_building" to 2131231403,
            "ic_map_building_outside" to 2131231404,
            "ic_map_status_open" to 2131231470,
            "ic_map_status_closed" to 2131231466,
            "ic_map_status_scheduled" to 2131231474,
            "ic_map_status_hold" to 2131231468,
            "ic_map_status_partial" to 2131231472,
            "ic_map_gate" to 2131231411,
            "ic_map_gate_dark" to 2131231412
        )

        /**
         * Centers the camera on [location]. Flag 4 drops [inset], flag 8 hands animated moves to the
         * camera mover and flag 0x10 leaves the zoom unchanged.
         */
        @JvmStatic
        fun moveCamera(
            controller: MapFragment,
            location: LocationCoordinate2D,
            animate: Boolean,
            inset: MapInset?,
            flags: Int,
        ) {
            // The default zoom acts as a floor: the camera gets the larger of the current zoom and
            // 13.1. At zoom 15 it stays at 15, and at zoom 10 it goes to 13.1, so this never zooms
            // out.
            var zoom: Number? = 13.1
            var targetInset = inset
            // The flags combine as bits. The value 24 used by the tap handlers is 8 plus 0x10: it
            // routes animated moves to the camera mover and leaves the zoom unchanged.
            if ((flags and 4) != 0) {
                targetInset = null
            }
            val useCameraMover = (flags and 8) != 0
            if ((flags and 0x10) != 0) {
                zoom = null
            }
            val map = controller.mapboxMap
            // A given inset is turned into edge insets with the view's layout direction, so left
            // and right follow RTL layouts. Without an inset, the stored cameraPadding is used.
            val insets = if (targetInset != null) {
                toEdgeInsets(targetInset, controller.mapView.layoutDirection == View.LAYOUT_DIRECTION_RTL)
            } else {
                controller.cameraPadding
            }
            val builder = CameraOptions.Builder().center(toPoint(location)).padding(insets)
            if (zoom != null) {
                builder.zoom(max(map.cameraState.zoom, zoom.toDouble()))
            }
            val options = builder.build()
            // While the camera is locked, no option is applied, not even a non-animated setCamera.
            if (!controller.isCameraLocked) {
                // A non-animated move is set right away and ignores flag 8.
                if (!animate) {
                    map.setCamera(options)
                    return
                }
                if (useCameraMover) {
                    controller.mapAmenityController.invoke(options)
                    return
                }
                // Without flag 8, an animated move eases over 100 ms.
                easeTo(controller.mapboxMap, options, MapAnimationOptions(null, 100L, null))
            }
        }

        @JvmStatic
        fun joinSymbols(list: List<Difficulty>): String {
            // Sorts with ItemComparator(14), takes each difficulty's symbol and keeps the first of
            // any repeats. The symbols are joined without a separator, so two entries with the
            // same symbol add it only once.
            val sorted = list.sortedWith(ItemComparator(14))
            return sorted.map { it.symbol }.distinct().joinToString("")
        }

        /**
         * Reads the tap targets of a rendered feature. Ids and types are joined with "||" when the
         * feature is a cluster.
         */
        @JvmStatic
        fun tapTargetsFor(feature: QueriedFeature): List<FeatureTapTarget> {
            // A feature needs both non-empty "slopes_id" and "type" properties; otherwise no
            // targets come back.
            val ids = feature.feature.getStringProperty("slopes_id")
            val types = feature.feature.getStringProperty("type")
            if (ids != null && ids.length != 0 && types != null && types.length != 0) {
                val clustered = ids.contains("||", false)
                // Vector features are keyed by their source layer; GeoJSON features have none, so
                // the source id is used instead.
                val sourceLayer = feature.sourceLayer ?: feature.source
                // A cluster gets "_clustered" added to its layer name. Only
                // "local_amenities_clustered" matches a case below. A clustered "runs" feature
                // would become "runs_clustered", match nothing, and be logged and skipped.
                val layer = sourceLayer + (if (clustered) "_clustered" else "")
                // Split parts of two characters or fewer are dropped. The ids and types are then
                // paired by position, and zip stops at the shorter list. For example, ids
                // "n12||n34" with types "node||base" in the clustered amenity layer give a NODE
                // target "n12" and a BASE target "n34".
                val idParts = ids.split("||").filter { it.length > 2 }
                val typeParts = types.split("||").filter { it.length > 2 }
                val targets = ArrayList<FeatureTapTarget>()
                for ((id, type) in idParts.zip(typeParts)) {
                    // A layer name alone fixes the type, with both "runs" and "areas" giving RUN.
                    // Only amenity features look at their per-part type.
                    val featureType: FeatureType? = when (layer) {
                        "buildings" -> FeatureType.BUILDING
                        "runs" -> FeatureType.RUN
                        "areas" -> FeatureType.RUN
                        "bases" -> FeatureType.BASE
                        "gates" -> FeatureType.GATE
                        "lifts" -> FeatureType.LIFT
                        "walkways" -> FeatureType.WALKWAY
                        "local_amenities_clustered", "local_amenities" -> when (type) {
                            "node" -> FeatureType.NODE
                            "base" -> FeatureType.BASE
                            "building" -> FeatureType.BUILDING
                            else -> null
                        }
                        else -> null
                    }
                    // An unknown layer or amenity type is logged and sent to the crash reporter.
                    // The loop goes on, so the other parts of a cluster still produce targets.
                    if (featureType == null) {
                        val error = IllegalStateException("Unknown layer for tapped feature. ID: $id, Layer: $layer")
                        AppLog.error(error)
                        CrashReporter.getInstance().recordException(error)
                    }
                    val target = if (featureType != null) FeatureTapTarget(featureType, id) else null
                    if (target != null) {
                        targets.add(target)
                    }
                }
                return targets
            }
            return emptyList()
        }
    }

    /**
     * A true value triggers a full redraw after the base class has handled the change, so
     * selections drawn before the style existed appear once it loads.
     */
    final override fun setStyleLoaded(loaded: Boolean) {
        super.setStyleLoaded(loaded)

        if (loaded) redraw()
    }

    /**
     * Needs both a loaded style and a feature collection. A matching source only gets its data
     * replaced. If there is none, a new source is added and the two amenity symbol layers are
     * rebuilt on it.
     */
    fun updateAmenitySource() {
        val style = this.style
        val collection = amenityFeatures
        if (style != null && collection != null) {
            val found = getSource(style, "local_amenities")
            val amenitySource = if (found is JsonSource) {
                found
            } else {
                MapboxLogger.logW(
                    "StyleSourcePlugin",
                    "Given sourceId = local_amenities is not requested type in getSourceAs."
                )
                null
            }
            if (amenitySource == null) {
                jsonSource("local_amenities", SourceSetup(collection, 2)).addTo(style)
                // Existing amenity layers are removed before they are re-added, so adding layers
                // with the same ids does not clash with ones left from an earlier source.
                style.removeStyleLayer("local_amenities_unclustered")
                style.removeStyleLayer("local_amenities_clustered")
                val addLayer = StyleAction(style, 1)
                addLayer.invoke(symbolLayer("local_amenities_unclustered", "local_amenities", AmenityLayerStyle(8)))
                addLayer.invoke(symbolLayer("local_amenities_clustered", "local_amenities", AmenityLayerStyle(16)))
                return
            }
            amenitySource.featureCollection(collection, "")
        }
    }

    /**
     * Needs a style and a feature. The first call adds the "local_partial_open" source and builds
     * its line layer through LayerStyler; later calls only swap the feature.
     */
    fun updatePartialOpenSource() {
        val style = this.style
        val feature = partialOpenFeature
        if (style != null && feature != null) {
            val found = getSource(style, "local_partial_open")
            val partialOpenSource = if (found is JsonSource) {
                found
            } else {
                MapboxLogger.logW(
                    "StyleSourcePlugin",
                    "Given sourceId = local_partial_open is not requested type in getSourceAs."
                )
                null
            }
            if (partialOpenSource == null) {
                val builder = JsonSourceBuilder("local_partial_open")
                builder.feature = feature
                builder.dataId = ""
                builder.properties["data"] = SourceProperty("data", toStyleValue(""))
                JsonSource(builder).addTo(style)
                style.removeStyleLayer("local_partially_open_runs")
                val layerStyler = LayerStyler(6, this, style)
                val layer = MapLineLayer("local_partially_open_runs", "local_partial_open")
                layerStyler.invoke(layer)
                F1_2.C(style, layer, "contour elevation")
            } else {
                partialOpenSource.feature(feature, "")
            }
            // This runs on both creation and update. Every run layer's opacity is rebuilt from
            // fadeStart and fadeEnd. Line layers fade to fadeEnd, while symbol icons fade to
            // either 0 or 1: a fadeEnd of 0.5 gives 0.0, and 0.95 gives 1.0.
            for (layerId in BaseMap.runLayers.keys) {
                val layer = findLayer(style, layerId)
                if (layer != null) {
                    if (layer is MapLineLayer) {
                        layer.lineOpacity(BaseMap.fadeExpression(layer, fadeStart, fadeEnd))
                        continue
                    }
                    if (layer is MapSymbolLayer) {
                        layer.iconOpacity(BaseMap.fadeExpression(layer, fadeStart, if (fadeEnd < 0.9) 0.0 else 1.0))
                    }
                }
            }
        }
    }

    fun dismissPopups() {
        // Each tap and long press starts here. onMapClick reads tapCount after this increment and
        // gives it to the query callback as the action id of that tap.
        tapCount++
        val popups = this.mapScrubberController
        // The popup is dismissed and its reference cleared, and the owner's sheet is closed. The
        // handler's owner must be a MapScreen for this cast to work.
        val popup = popups.popup as MapPopup?
        popup?.dismiss()
        popups.popup = null
        (mapSource.owner as MapScreen).sheetController.closeSheet()
    }

    fun clearAmenities() {
        // Uses an empty collection instead of null so that updateAmenitySource still runs and
        // empties the existing source. A null value would make it return and leave the old
        // amenities on the map.
        amenityFeatures = FeatureCollection.fromFeatures(emptyList())
        if (isStyleLoaded) updateAmenitySource()
    }

    fun drawSelection(style: Style, selection: Selection, isFocused: Boolean) {
        // Icon size shared by bases, commercial buildings and gates.
        val iconSize = 0.75
        when (selection) {
            is ItemSelection -> {
                val resort = selection.resort
                val item = selection.item
                val liftStartIcon = 2131231554
                val liftEndIcon = 2131231588
                if (item is Run) {
                    val polygons = ArrayList<PolygonMarkerOptions>()
                    var region = resort.region
                    // If the resort has no region, it is looked up from the resort's location, so
                    // the difficulty color follows the regional scheme.
                    if (region == null) {
                        region = regionFor(resortLocation(resort))
                    }
                    val closed = item.isClosed()
                    val areas = item.areas
                    // Closed runs get one fixed color resource instead of their difficulty color.
                    val colorRes = if (closed) {
                        2131099798
                    } else {
                        difficultyColor(region, item.difficulty)
                    }
                    val color = context.getColor(colorRes)
                    val startBackground = context.getColor(2131100812)
                    val endBackground = context.getColor(2131100782)
                    val iconTint = context.getColor(2131100967)
                    // Area runs draw the outline of their first ring without markers, since
                    // previewMode is false. They are then filled with a polygon built from all
                    // their rings in the run color at alpha 26 of 255, about 10%.
                    if (item.area == "yes") {
                        val outline = areas.firstOrNull()
                        if (outline != null) {
                            drawPath(
                                outline,
                                color,
                                3.0,
                                false,
                                false,
                                MarkerStyle(2131231554, iconTint, startBackground),
                                MarkerStyle(2131231588, iconTint, endBackground),
                                style,
                            )
                        }
                        val polygon = PolygonMarkerOptions()
                        polygon.geometry = Polygon.fromLngLats(areas.map { ring -> ring.map { toPoint(it) } })
                        polygon.sortKey = 3.0
                        polygon.fillColor = colorToRgba(ColorTools.setAlpha(color, 26))
                        polygons.add(polygon)
                    } else if (item.path.isNotEmpty()) {
                        drawPath(
                            item.path,
                            color,
                            3.0,
                            isFocused,
                            true,
                            MarkerStyle(2131231554, iconTint, startBackground),
                            MarkerStyle(2131231588, iconTint, endBackground),
                            style,
                        )
                    }
                    // For a line run, the list is empty and nothing is added.
                    highlightPolygonManager?.createAll(polygons)
                } else if (item is Lift) {
                    // A lift whose operating value is anything other than "yes" uses the same icon
                    // at both ends. Lifts pass false as shouldShowEndMarker, so a focused lift
                    // also gets circles at its middle points.
                    val operating = item.operating
                    if (item.path.isNotEmpty()) {
                        // Line color and both marker backgrounds follow the style's dark or light
                        // theme.
                        val isDark = style.isDarkStyle()
                        val color = context.getColor(if (isDark) 2131099801 else 2131099800)
                        val iconTint = context.getColor(2131100967)
                        drawPath(
                            item.path,
                            color,
                            2.0,
                            isFocused,
                            false,
                            MarkerStyle(if (operating != "yes") 2131231601 else liftStartIcon, iconTint, color),
                            MarkerStyle(if (operating != "yes") 2131231601 else liftEndIcon, iconTint, color),
                            style,
                        )
                    }
                } else if (item is Walkway) {
                    val covered = item.covered
                    if (item.path.isNotEmpty()) {
                        val isDark = style.isDarkStyle()
                        // Walkways take their color from the dark or light theme, have no
                        // intermediate circles and pass 1.0 as the first line's size.
                        val color = context.getColor(if (isDark) 2131099803 else 2131099802)
                        val iconTint = context.getColor(2131099696)
                        drawPath(
                            item.path,
                            color,
                            1.0,
                            isFocused,
                            true,
                            MarkerStyle(if (covered == "yes") 2131231245 else 2131231601, iconTint, color),
                            MarkerStyle(if (covered != "yes") 2131231601 else liftEndIcon, iconTint, color),
                            style,
                        )
                    }
                } else if (item is Base) {
                    val point = basePoint(item)
                    // Bases without a point are skipped.
                    if (point != null) {
                        val options = PointMarkerOptions()
                        options.point = point
                        options.iconImage = "ic_map_base"
                        options.iconSize = iconSize
                        amenityManager?.create(options)
                    }
                } else if (item is Building) {
                    val point = buildingPoint(item)
                    if (point != null) {
                        val options = PointMarkerOptions()
                        options.point = point
                        // Commercial buildings use the smaller shared icon size. Every other type
                        // uses the outside icon at full size.
                        when (item.type) {
                            BuildingType.COMMERCIAL -> {
                                options.iconImage = "ic_map_building"
                                options.iconSize = iconSize
                            }

                            else -> {
                                options.iconImage = "ic_map_building_outside"
                                options.iconSize = 1.0
                            }
                        }
                        amenityManager?.create(options)
                    }
                } else if (item is Gate) {
                    // A gate's icon is anchored at its bottom edge, so its tip sits on the gate
                    // location. Dark styles get the dark icon variant.
                    val options = PointMarkerOptions()
                    options.point = toPoint(item.location)
                    options.iconImage = if (style.isDarkStyle()) "ic_map_gate_dark" else "ic_map_gate"
                    options.iconSize = iconSize
                    options.iconAnchor = IconAnchorValue.BOTTOM
                    selectedGateManager?.create(options)
                }
            }

            is FriendSelection -> {
                // A friend selection requires this map to be a FriendsMap. The friend's view is
                // highlighted only if a view exists for that id.
                val friends = this as FriendsMap
                val id = selection.friend.id
                val view = friends.friendViews[id]
                if (view != null) {
                    friends.setViewHighlighted(view, true)
                }
            }

            is EmptySelection -> {
            }
        }
    }

    fun updateSpotMarker() {
        // Clears every spot marker and then adds one for the current spot, if any, so at most one
        // spot marker is left. Nothing happens before setupAnnotations.
        val manager = spotManager
        if (manager != null) {
            manager.deleteAll()
            val spot = selectedSpot
            if (spot != null) {
                val options = PointMarkerOptions()
                options.point = toPoint(spot.location)
                val bitmap = spotBitmap(spot.image, context)
                options.iconBitmap = bitmap
                manager.create(options)
            }
        }
    }

    /**
     * Draws [geopath] as three stacked lines. When [previewMode] is set, start and end markers are added
     * and, unless [shouldShowEndMarker] is set, a small circle for every point in between.
     */
    fun drawPath(
        geopath: List<LocationCoordinate2D>,
        lineColor: Int,
        lineColorOpacity: Double,
        previewMode: Boolean,
        shouldShowEndMarker: Boolean,
        startMarkerViewModel: MarkerStyle,
        endMarkerViewModel: MarkerStyle,
        style: Style,
    ) {
        // Three lines are stacked along the path. The first is in the line color, with width 4 and
        // size taken from lineColorOpacity. The second is a theme color with width 12 and size 1.
        // The third is the line color at alpha 51 of 255, about 20%, with width 12 and size 2. All
        // use round joins.
        val startMarkerBackgroundColor = startMarkerViewModel.backgroundColor
        val endMarkerBackgroundColor = endMarkerViewModel.backgroundColor
        // An empty path draws nothing and adds no marker views.
        if (geopath.isEmpty()) return
        val polylineAnnotations = ArrayList<ShapeMarkerOptions>()
        val circleAnnotations = ArrayList<ShapeMarkerOptions>()
        val pointAnnotations = ArrayList<PointMarkerOptions>()
        val markers = ArrayList<View>()

        val shadow = ShapeMarkerOptions(1)
        shadow.geometry = LineString.fromLngLats(geopath.map { toPoint(it) })
        shadow.color = colorToRgba(lineColor)
        shadow.width = 4.0
        shadow.size = lineColorOpacity
        val lineJoin = LineJoinValue.ROUND
        shadow.decoration = lineJoin
        polylineAnnotations.add(shadow)

        val backgroundLine = ShapeMarkerOptions(1)
        backgroundLine.geometry = LineString.fromLngLats(geopath.map { toPoint(it) })
        val lineColorId = if (style.isDarkStyle()) 2131100529 else 2131100528
        backgroundLine.color = colorToRgba(context.getColor(lineColorId))
        backgroundLine.width = 12.0
        backgroundLine.size = 1.0
        backgroundLine.decoration = lineJoin
        polylineAnnotations.add(backgroundLine)

        val geopathLine = ShapeMarkerOptions(1)
        geopathLine.geometry = LineString.fromLngLats(geopath.map { toPoint(it) })
        geopathLine.color = colorToRgba(ColorTools.setAlpha(lineColor, 51))
        geopathLine.width = 12.0
        geopathLine.size = 2.0
        geopathLine.decoration = lineJoin
        polylineAnnotations.add(geopathLine)

        if (previewMode) {
            // With one point, only the start marker is drawn, because index 0 is checked before
            // lastIndex. With two points, the start and end markers are drawn and no circles.
            geopath.forEachIndexed { index, geopathPoint ->
                if (index == 0) {
                    // Start and end markers are view annotations inflated from a layout and
                    // centered on the point. Each one's border and background are tinted from its
                    // background color and it gets its icon and tint. It must be an
                    // AnnotationBorderIconView, or the cast throws.
                    val view = addViewAnnotation(geopathPoint, 2131558775, ViewAnnotationAnchor.CENTER, 0.55f)
                    val iconView = view as AnnotationBorderIconView
                    iconView.tintBorderAndBackground(borderColor(startMarkerBackgroundColor), startMarkerBackgroundColor)
                    iconView.setIconResourceAndTint(startMarkerViewModel.icon, startMarkerViewModel.iconTint)
                    markers.add(view)
                } else if (index == geopath.lastIndex) {
                    val view = addViewAnnotation(geopathPoint, 2131558775, ViewAnnotationAnchor.CENTER, 0.55f)
                    val iconView = view as AnnotationBorderIconView
                    iconView.tintBorderAndBackground(borderColor(endMarkerBackgroundColor), endMarkerBackgroundColor)
                    iconView.setIconResourceAndTint(endMarkerViewModel.icon, endMarkerViewModel.iconTint)
                    markers.add(view)
                } else if (!shouldShowEndMarker) {
                    // Each middle point gets a small circle in a fixed color, outlined in the line
                    // color.
                    val circle = ShapeMarkerOptions(0)
                    circle.geometry = toPoint(geopathPoint)
                    circle.color = colorToRgba(context.getColor(2131100967))
                    circle.size = 2.0
                    circle.width = 2.0
                    circle.decoration = colorToRgba(lineColor)
                    circleAnnotations.add(circle)
                }
            }
        }

        // Annotations are handed to the managers in one batch each. A null manager skips its
        // batch.
        highlightPolylineManager?.createAll(polylineAnnotations)
        highlightCircleManager?.createAll(circleAnnotations)
        highlightPointManager?.createAll(pointAnnotations)

        // The views are kept so that redraw can remove them from the view annotation manager;
        // annotations cleared with deleteAll would not remove them.
        markerViews.addAll(markers)
    }

    fun showScrubbedLocation(location: LocationCoordinate2D?) {
        // Does nothing until the style is loaded. A null location removes the marker.
        if (isStyleLoaded) {
            if (location == null) {
                scrubbedLocationManager?.deleteAll()
            } else {
                val manager = scrubbedLocationManager
                // Once a circle exists, it is moved and updated in place, so repeated scrubbing
                // keeps a single marker instead of adding one per position.
                val existing = manager?.annotations?.firstOrNull() as CircleMarker?
                if (existing != null) {
                    val updater = scrubbedLocationManager
                    if (updater != null) {
                        existing.geometry = toPoint(location)
                        updater.update(existing)
                    }
                } else {
                    val creator = scrubbedLocationManager
                    if (creator != null) {
                        // The first circle is created at size 6 with a 2-wide outline.
                        val options = ShapeMarkerOptions(0)
                        options.geometry = toPoint(location)
                        options.color = colorToRgba(context.getColor(2131100967))
                        options.size = 6.0
                        options.width = 2.0
                        options.decoration = colorToRgba(context.getColor(2131099696))
                        creator.create(options)
                    }
                }
            }
        }
    }

    fun handleTapTarget(mapRangeClicked: MapTapTarget, clickCoordinate: LocationCoordinate2D) {
        when (mapRangeClicked) {
            is FriendTapTarget -> {
                // Friend targets require this map to be a FriendsMap. The friend is selected only
                // when an annotation exists for the id.
                val friends = this as FriendsMap
                val friendAnnotation = friends.friendAnnotations[mapRangeClicked.id]

                if (friendAnnotation != null) {
                    friends.selectFriend(friendAnnotation.friend)
                }
            }

            is SpotTapTarget -> {
                mapFilterController.selectSpot(mapRangeClicked.id, mapRangeClicked.name)
                val inset = mapFilterController.activeInset()
                // A spot uses the delegate's active inset, or the default spot inset when there is
                // none. Flags 24 animate through the camera mover and keep the current zoom.
                moveCamera(this, clickCoordinate, true, inset ?: SpotDefaults.inset(context), 24)
            }

            is FeatureTapTarget -> {
                val id = mapRangeClicked.id
                // Each feature type maps to exactly one delegate call, which receives the tap
                // coordinate and the feature id.
                when (mapRangeClicked.type) {
                    FeatureType.RUN -> mapFilterController.selectRun(clickCoordinate, id)
                    FeatureType.LIFT -> mapFilterController.selectLift(clickCoordinate, id)
                    FeatureType.WALKWAY -> mapFilterController.selectWalkway(clickCoordinate, id)
                    FeatureType.GATE -> mapFilterController.selectGate(clickCoordinate, id)
                    FeatureType.BASE -> mapFilterController.selectBase(clickCoordinate, id)
                    FeatureType.BUILDING -> mapFilterController.selectBuilding(clickCoordinate, id)
                    FeatureType.NODE -> mapFilterController.selectNode(clickCoordinate, id)
                }

                // A null active inset here makes moveCamera fall back to cameraPadding.
                moveCamera(this, clickCoordinate, true, mapFilterController.activeInset(), 24)
            }

            is EmptyTapTarget -> {
            }
        }
    }

    /**
     * Clears every drawn annotation and draws the selected item, or all visible items when nothing
     * is selected.
     */
    fun redraw() {
        // Needs a style. Every manager, view marker and friend highlight is cleared before
        // drawing, so drawings never pile up across redraws.
        val style = this.style
        if (style != null) {
            // Requires this map to be a FriendsMap, because the friend views are reset here.
            val friends = this as FriendsMap
            highlightPolygonManager?.deleteAll()
            highlightPolylineManager?.deleteAll()
            highlightCircleManager?.deleteAll()
            highlightPointManager?.deleteAll()
            for (view in markerViews) {
                mapView.viewAnnotationManager.removeViewAnnotation(view)
            }
            markerViews.clear()
            amenityManager?.deleteAll()
            scrubbedLocationManager?.deleteAll()
            selectedGateManager?.deleteAll()
            updateLayerVisibility()
            // All friend views are un-highlighted first, so only a selected friend is highlighted
            // again by drawSelection.
            for (view in friends.friendViews.values) {
                friends.setViewHighlighted(view, false)
            }
            val selection = selectedItem
            // A selection draws focused, with markers. Otherwise each visible item draws
            // unfocused, so shown runs, lifts and walkways appear as lines only.
            if (selection != null) {
                drawSelection(style, selection, true)
            } else {
                for (item in visibleItems) {
                    drawSelection(style, item, false)
                }
            }
            updateLayerVisibility()
        }
    }

    fun setInset(inset: MapInset, isOnCircularScreen: Boolean) {
        // Ornament settings are rebuilt only when the inset differs from the last one. The new
        // settings come from a builder, get a padding taken from a dimension resource, and are
        // updated by InsetOrnamentUpdate before being applied.
        val unchanged = inset == currentInset
        val view = this.mapView
        if (!unchanged) {
            currentInset = inset

            val padding = context.resources.getDimensionPixelSize(2131166419).toFloat()
            val ornament = F1_2.n(view)
            val update = InsetOrnamentUpdate(inset, padding, this)
            val builder = ornament.settings.toBuilder()
            update.invoke(builder)
            val settings = builder.build()
            ornament.setEnabled(settings.enabled)
            ornament.settings = settings
            ornament.applySettings()
        }

        // Runs even when the inset is unchanged, but only when the flag differs from the last
        // value, so the enabled state is not set over and over.
        if (isOnCircularScreen != ornamentEnabled) {
            ornamentEnabled = isOnCircularScreen

            F1_2.n(view).setEnabled(isOnCircularScreen)
        }
    }

    fun updateLayerVisibility() {
        // Muted unless nothing is selected, no items are shown and forceMuted is off. For example,
        // a selected item alone, or any visible item alone, mutes the layers. With neither,
        // baseVisibility passes through.
        val muted = !(selectedItem == null && visibleItems.isEmpty() && !forceMuted)
        val noVisibleItems = visibleItems.isEmpty()
        setBaseVisibility(if (muted) LayerVisibility.MUTED else baseVisibility)

        // Local amenities are hidden while items are shown and muted while something is selected
        val amenityVisibility = if (!noVisibleItems) {
            LayerVisibility.HIDDEN
        } else if (muted) {
            LayerVisibility.MUTED
        } else {
            LayerVisibility.VISIBLE
        }
        val amenityStyle = this.style
        val hidden = VisibilityValue.NONE
        val shown = VisibilityValue.VISIBLE
        if (amenityStyle != null) {
            val opacity = if (amenityVisibility == LayerVisibility.MUTED) 0.3 else 1.0
            val visibility = if (amenityVisibility != LayerVisibility.HIDDEN) shown else hidden
            for (layerId in listOf("local_amenities_clustered", "local_amenities_unclustered")) {
                val found = findLayer(amenityStyle, layerId)
                val layer = if (found is MapSymbolLayer) {
                    found
                } else {
                    LayerLog.log("Given layerId = ", layerId, " is not requested type in Layer", "Mbgl-LayerUtils")
                    null
                }
                if (layer != null) {
                    // Text opacity rises exponentially, with base 1.75, from 0 at zoom 10.5 to the
                    // target opacity at zoom 11. Below zoom 10.5 the labels are invisible whatever
                    // the visibility.
                    val interpolate = InterpolateBuilder("interpolate")
                    val exponential = ExpressionBuilder("exponential")
                    exponential.literal(1.75)
                    interpolate.arguments.add(exponential.build())
                    interpolate.zoom()
                    interpolate.literal(10.5)
                    interpolate.literal(0.0)
                    interpolate.literal(11.0)
                    interpolate.literal(opacity)
                    layer.textOpacity(interpolate.build())
                    layer.visibility(visibility)
                }
            }
        }

        // Symbol layers listed in layerTypes are hidden while muted and visible otherwise. Their
        // icons use the same zoom ramp as the amenities.
        val symbolVisibility = if (muted) LayerVisibility.HIDDEN else LayerVisibility.VISIBLE
        val symbolStyle = this.style
        if (symbolStyle != null) {
            val opacity = if (symbolVisibility == LayerVisibility.MUTED) 0.5 else 1.0
            val visibility = if (symbolVisibility != LayerVisibility.HIDDEN) shown else hidden
            for (entry in BaseMap.layerTypes.entries) {
                val layerId = entry.key
                if (entry.value == "symbol") {
                    val found = findLayer(symbolStyle, layerId)
                    val layer = if (found is MapSymbolLayer) {
                        found
                    } else {
                        LayerLog.log("Given layerId = ", layerId, " is not requested type in Layer", "Mbgl-LayerUtils")
                        null
                    }
                    if (layer != null) {
                        val interpolate = InterpolateBuilder("interpolate")
                        val exponential = ExpressionBuilder("exponential")
                        exponential.literal(1.75)
                        interpolate.arguments.add(exponential.build())
                        interpolate.zoom()
                        interpolate.literal(10.5)
                        interpolate.literal(0.0)
                        interpolate.literal(11.0)
                        interpolate.literal(opacity)
                        layer.iconOpacity(interpolate.build())
                        layer.visibility(visibility)
                    }
                }
            }
        }

        // Overlays are hidden while muted; otherwise they get their stored visibility.
        setOverlayVisibility(if (muted) LayerVisibility.HIDDEN else overlayVisibility)

        // The lift status layers, named after their managers, are hidden while muted.
        val liftStatusVisibility = if (muted) LayerVisibility.HIDDEN else LayerVisibility.VISIBLE
        val liftStatusStyle = this.style
        if (liftStatusStyle != null) {
            val opacity = if (liftStatusVisibility == LayerVisibility.MUTED) 0.3 else 1.0
            val visibility = if (liftStatusVisibility != LayerVisibility.HIDDEN) shown else hidden
            for (layerId in listOf("lift_status_annotation", "lift_status_small_annotation")) {
                val found = findLayer(liftStatusStyle, layerId)
                val layer = if (found is MapSymbolLayer) {
                    found
                } else {
                    LayerLog.log("Given layerId = ", layerId, " is not requested type in Layer", "Mbgl-LayerUtils")
                    null
                }
                if (layer != null) {
                    val interpolate = InterpolateBuilder("interpolate")
                    val exponential = ExpressionBuilder("exponential")
                    exponential.literal(1.75)
                    interpolate.arguments.add(exponential.build())
                    interpolate.zoom()
                    interpolate.literal(10.5)
                    interpolate.literal(0.0)
                    interpolate.literal(11.0)
                    interpolate.literal(opacity)
                    layer.iconOpacity(interpolate.build())
                    layer.visibility(visibility)
                }
            }
        }
    }

    final override fun onMapClick(point: Point): Boolean {
        // Closing popups first also increments tapCount, so actionId below marks this tap.
        dismissPopups()

        val enabled = tapSelectionEnabled
        val delegate = mapFilterController
        // With tap selection off, the tap goes to the delegate as a bare coordinate and the tap is
        // consumed.
        if (!enabled) {
            delegate.selectCoordinate(LocationCoordinate2D(point.latitude(), point.longitude()))
            return true
        }

        val actionId = tapCount
        val map = mapboxMap
        val pixel = map.pixelForCoordinate(point)
        val coordinate = LocationCoordinate2D(point.latitude(), point.longitude())

        // Only when items are shown, bases and buildings are hit-tested by screen distance. The
        // candidates are the selected item alone, or all visible items when nothing is selected.
        if (visibleItems.isNotEmpty()) {
            val current = selectedItem
            val candidates = if (current != null) listOf(current) else visibleItems

            // The hit radius is 22 dp in pixels, so it scales with screen density.
            val hitRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                22.0f,
                context.resources.displayMetrics
            ).toDouble()

            // Bases and buildings of the shown items within the hit radius, with their pixel distance
            val hits = ArrayList<Pair<MapItem, Double>>()
            for (selection in candidates.filterIsInstance<ItemSelection>()) {
                val item = selection.item
                val itemPoint = if (item is Base) {
                    basePoint(item)
                } else if (item is Building) {
                    buildingPoint(item)
                } else {
                    null
                }
                var hit: Pair<MapItem, Double>? = null
                if (itemPoint != null) {
                    val itemPixel = map.pixelForCoordinate(itemPoint)
                    val distance = hypot(itemPixel.x - pixel.x, itemPixel.y - pixel.y)
                    if (distance <= hitRadius) {
                        hit = Pair(item, distance)
                    }
                }
                if (hit != null) {
                    hits.add(hit)
                }
            }

            // The closest hit wins. A base 10 px away beats a building 18 px away, and anything
            // beyond the radius is ignored.
            val nearest = hits.minByOrNull { it.second }?.first
            if (nearest != null) {
                if (nearest is Base) {
                    delegate.selectBase(coordinate, nearest.id)
                } else if (nearest is Building) {
                    delegate.selectBuilding(coordinate, nearest.id)
                }
                moveCamera(this, coordinate, true, delegate.activeInset(), 24)
                return true
            }
        }

        // Half of a 10 dp edge, so the box around the tapped pixel is 20 dp wide.
        val halfSize = com.bumptech.glide.d_2.L(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, context.resources.displayMetrics)
        ).toDouble()

        // A square around the tapped pixel
        val clickBoxSurfaceArea = ScreenBox(
            ScreenCoordinate(pixel.x + halfSize, pixel.y + halfSize),
            ScreenCoordinate(pixel.x - halfSize, pixel.y - halfSize)
        )

        // Only tap layers that exist in the current style are added to the query lists.
        val existingTapLayers = ArrayList<String>()
        for (layerId in TapLayers.ids) {
            val currentStyle = this.style
            if (currentStyle != null && currentStyle.styleLayerExists(layerId)) {
                existingTapLayers.add(layerId)
            }
        }

        // Candidate layers for the query callback: the run, lift, facility and walkway layers, the
        // amenity layers, area and resort layers, and the existing tap layers.
        val allLayerIds = (BaseMap.runLayers.keys + BaseMap.liftLayers.keys + BaseMap.facilityLayers.keys +
            BaseMap.walkwayLayers.keys).toList() +
            listOf("local_amenities_clustered", "local_amenities_unclustered", "Areas", "Resort dots", "Resort text") +
            existingTapLayers

        val geometry = RenderedQueryGeometry.valueOf(pixel)
        // The query at the tapped point covers only the two amenity layers. The callback receives
        // the action id, the hit box, the full layer list, and the coordinate and pixel. The tap
        // is consumed at once, before the query finishes.
        map.queryRenderedFeatures(
            geometry,
            RenderedQueryOptions(listOf("local_amenities_unclustered", "local_amenities_clustered"), null),
            AmenityTapCallback(actionId, this, clickBoxSurfaceArea, allLayerIds, coordinate, pixel, existingTapLayers)
        )
        return true
    }

    final override fun onMapLongClick(point: Point): Boolean {
        // Long presses also close popups and count as taps. The result comes from the long-press
        // handler, which receives both the geographic point and its screen pixel.
        dismissPopups()

        val mapPoint = toLocation(point)

        val pixel = mapboxMap.pixelForCoordinate(point)

        return mapSource.onLongPress(mapPoint, pixel)
    }

    final override fun onMove(detector: MoveDetector): Boolean {
        // Reports true while the owner's sheet controller has a sheet open.
        return (mapSource.owner as MapScreen).sheetController.currentSheet != null
    }

    /**
     * Each manager is removed before it is created again, so running setup once more, as after a
     * style change, does not leave duplicate managers. The polygon and polyline managers come from
     * the annotation plugin with their own layer ids; the others come from the BaseMap helpers.
     */
    final override fun setupAnnotations() {
        removeAnnotationManager(highlightPolygonManager)
        val view = this.mapView
        val polygonPlugin = annotationPlugin(view)
        val polygonConfig = MarkerConfig("highlight_polygon_annotation")
        highlightPolygonManager =
            polygonPlugin.createManager(MarkerKind.PolygonAnnotation, polygonConfig) as PolygonMarkerManager

        removeAnnotationManager(highlightPolylineManager)
        val polylinePlugin = annotationPlugin(view)
        val polylineConfig = MarkerConfig("highlight_polyline_annotation")
        highlightPolylineManager =
            polylinePlugin.createManager(MarkerKind.PolylineAnnotation, polylineConfig) as PolylineMarkerManager

        removeAnnotationManager(highlightCircleManager)
        highlightCircleManager = BaseMap.createCircleManager(this, "highlight_circle_annotation")

        removeAnnotationManager(highlightPointManager)
        highlightPointManager = BaseMap.createPointManager(this, "highlight_point_annotation")

        removeAnnotationManager(liftStatusManager)
        liftStatusManager = BaseMap.createPointManager(this, "lift_status_annotation")

        removeAnnotationManager(liftStatusSmallManager)
        liftStatusSmallManager = BaseMap.createPointManager(this, "lift_status_small_annotation")

        removeAnnotationManager(amenityManager)
        amenityManager = BaseMap.createPointManager(this, "amenity_annotation")

        removeAnnotationManager(selectedGateManager)
        selectedGateManager = BaseMap.createPointManager(this, "selected_gate_annotation")

        removeAnnotationManager(scrubbedLocationManager)
        scrubbedLocationManager = BaseMap.createCircleManager(this, "scrubbed_location_annotation")

        removeAnnotationManager(spotManager)
        spotManager = BaseMap.createPointManager(this, "spot_annotation")
    }

    final override fun selectionDelegate(): MapDelegate = mapFilterController

    final override fun onStyleImageMissing(icon: String) {
        // Only image ids listed in iconResources are handled; other missing images are left alone.
        // An asynchronous load is subscribed, and the drawable is also decoded and added to the
        // style right away under the same id.
        val style = this.style
        if (style != null) {
            val resId = iconResources[icon]
            if (resId != null) {
                val loading = singleFrom(ImageLoadTask(icon, this, resId, null, 10))
                val addImage = StyleAction(style, 3)
                val onLoaded = ConsumerAdapter(16, addImage)
                val onError = Callbacks.defaultOnError
                loading.subscribe(ResultObserver(1, onLoaded, onError))
                val bitmap = BitmapFactory.decodeResource(context.resources, resId)
                style.addImage(icon, bitmap!!)
            }
        }
    }
}
