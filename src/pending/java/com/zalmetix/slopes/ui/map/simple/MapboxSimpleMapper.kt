/*
 * Draws resort data on a Mapbox map and turns map taps into listener callbacks. Each setter stores
 * its data in a field and pushes it into the style only when styleLoaded is true, and
 * addAnnotationsToStyle and styleLoaded replay amenities and the highlight after a style loads.
 * Amenities become a clustered GeoJSON source with one symbol layer for single points and one for
 * clusters. Highlights and lift statuses go through annotation managers that
 * createAnnotationManagers rebuilds, and a dashed line layer masks the closed parts of partially
 * open runs. A tap queries rendered features in a box around the point, cycles among overlapping
 * features on repeated taps, and routes the chosen one by its layer name.
 */
package com.zalmetix.slopes.ui.map.simple

import android.graphics.BitmapFactory
import android.graphics.RectF
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.zalmetix.slopes.R
import com.zalmetix.slopes.data.coordinate
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.db.vo.RenriVia.LiveStatus.FeatureStatus.Closed
import com.zalmetix.slopes.db.vo.RenriVia.LiveStatus.FeatureStatus.ClosedCorrected
import com.zalmetix.slopes.db.vo.RenriVia.LiveStatus.FeatureStatus.Groomed
import com.zalmetix.slopes.db.vo.RenriVia.LiveStatus.FeatureStatus.Hold
import com.zalmetix.slopes.db.vo.RenriVia.LiveStatus.FeatureStatus.Open
import com.zalmetix.slopes.db.vo.RenriVia.LiveStatus.FeatureStatus.OpenCorrected
import com.zalmetix.slopes.db.vo.RenriVia.LiveStatus.FeatureStatus.Partial
import com.zalmetix.slopes.db.vo.RenriVia.LiveStatus.FeatureStatus.PartialCorrected
import com.zalmetix.slopes.db.vo.RenriVia.LiveStatus.FeatureStatus.Scheduled
import com.zalmetix.slopes.ext.color
import com.zalmetix.slopes.ext.difficultyModel
import com.zalmetix.slopes.ext.getCenterFeature
import com.zalmetix.slopes.ext.getCenterPoint
import com.zalmetix.slopes.ext.getDistance
import com.zalmetix.slopes.ext.isNightMode
import com.zalmetix.slopes.ext.parkColor
import com.zalmetix.slopes.ext.resortLiftColor
import com.zalmetix.slopes.ext.resortLiftDarkColor
import com.zalmetix.slopes.ext.resortWalkwayColor
import com.zalmetix.slopes.ext.resortWalkwayDarkColor
import com.zalmetix.slopes.ext.rxSingleIoToMain
import com.zalmetix.slopes.ext.safeAddLayerBelow
import com.zalmetix.slopes.ext.trim
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.location.locationCoordinateDistance
import com.zalmetix.slopes.navigation.LiftStatuses
import com.zalmetix.slopes.navigation.ResortFeature
import com.zalmetix.slopes.navigation.SearchFriend
import com.zalmetix.slopes.navigation.SearchHighlight
import com.zalmetix.slopes.navigation.SearchLocation
import com.zalmetix.slopes.navigation.SearchToken
import com.zalmetix.slopes.navigation.SheetBuildingsCluster
import com.zalmetix.slopes.navigation.TrailStatuses
import com.zalmetix.slopes.ui.map.annotation.AnnotationBorderIconView
import com.zalmetix.slopes.ui.map.mapper.LayerVisibility
import com.zalmetix.slopes.ui.map.mapper.MapboxMapper
import com.zalmetix.slopes.ui.map.mapper.isDark
import com.zalmetix.slopes.ui.util.darker
import com.zalmetix.slopes.ui.util.dpToPx
import com.zalmetix.slopes.util.ignoreResult
import com.zalmetix.slopes.vo.DifficultyModel
import com.zalmetix.slopes.vo.DifficultyModel.LiftType.CARPET
import com.zalmetix.slopes.vo.MapStyle
import com.zalmetix.slopes.vo.toLocationCoordinate2D
import com.zalmetix.slopes.vo.toMapboxLatLng
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonPrimitive
import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.MultiLineString
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CameraState
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.QueriedRenderedFeature
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.Style
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.getLayerAs
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.flyTo
import com.mapbox.maps.plugin.annotation.generated.CircleAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.CircleAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationOptions
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.OnMapLongClickListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import timber.log.Timber
import kotlin.math.roundToInt
import com.zalmetix.slopes.ui.R as UiR

/**
 * Registers itself for map clicks and long clicks in init. bottomPadding seeds both edgeInsets and
 * the logo margin. The class and several members are open, so subclasses can add to friend
 * highlights and to clearing; the highlightFriend shown here does nothing.
 */
open class MapboxSimpleMapper(
    mapView: MapView,
    map: MapboxMap,
    bottomPadding: Double,
    override val listener: SimpleMapper.Listener
) : MapboxMapper(mapView, map, listener), SimpleMapper, OnMapClickListener, OnMapLongClickListener {

    /**
     * Only centerMap reads these. While either flag is true, recentering is skipped. Nothing in
     * this class sets them, so whatever sets them decides when taps may move the camera.
     */
    protected var isFraming = false
    protected var isSettingHeading = false

    /**
     * One manager per geometry kind for the current highlight. All four are recreated in
     * createAnnotationManagers and emptied together in clearHighlightAnnotations, so a highlight
     * never spans two draws.
     */
    private var highlightPolygonAnnotationManager: PolygonAnnotationManager? = null
    private var highlightPolylineAnnotationManager: PolylineAnnotationManager? = null
    private var highlightCircleAnnotationManager: CircleAnnotationManager? = null
    private var highlightPointAnnotationManager: PointAnnotationManager? = null

    /**
     * Non-carpet lift markers go to the first manager and carpet lift markers to the smaller one.
     * Both are searched together when looking up a marker by its data id.
     */
    private var liftStatusAnnotationManager: PointAnnotationManager? = null
    private var smallerLiftStatusAnnotationManager: PointAnnotationManager? = null

    /**
     * selectedAmenity holds base and building highlight icons, scrubbed holds the single circle
     * from highlightOnTrail, selectedLocation holds SearchLocation pins, and selectedGate holds
     * gate pins. clearHighlightAnnotations empties all four as well.
     */
    private var selectedAmenityAnnotationManager: PointAnnotationManager? = null
    private var scrubbedLocationAnnotationManager: CircleAnnotationManager? = null
    private var selectedLocationAnnotationManager: PointAnnotationManager? = null
    private var selectedGateAnnotationManager: PointAnnotationManager? = null

    /**
     * The highlight is kept even while no style is loaded, so styleLoaded can draw it once style
     * data arrives. The updateVisibleLayersForHighlight call also reads it to decide between muted
     * and visible layers.
     */
    private var highlight: SearchHighlight? = null
    private var highlightOnTrail: LocationCoordinate2D? = null
    /**
     * View annotations belong to no annotation manager, so they are tracked here and removed one
     * by one when the highlight is cleared. Without this list, old start and end icons would stay
     * on the map.
     */
    private var highlightViewAnnotations = mutableListOf<View>()

    override var userId: String = ""
    override var userAvatarUrl: String? = null
    override var userInitials: String = ""

    /**
     * Stored so that setLiftStatuses can run before the style loads. addLiftStatusesToStyle reads
     * it, and clearLiftStatuses resets it to null.
     */
    private var liftStatuses: LiftStatuses? = null
    /**
     * Null until the first setTrailStatuses or clearTrailStatuses. After that it is one
     * MultiLineString feature that holds the closed portions of partially open runs.
     */
    private var partialRunsGeometry: Feature? = null

    /**
     * Only the bottom inset is ever non-zero. Both camera methods pass these insets, so the point
     * being centered sits above the padded area at the bottom.
     */
    private var edgeInsets = EdgeInsets(0.0, 0.0, bottomPadding, 0.0)

    /**
     * Null means amenities were never mapped, and addAmenitiesToStyle then does nothing. An empty
     * collection instead empties an existing source.
     */
    private var amenitiesGeometry: FeatureCollection? = null

    /**
     * These two fields hold the tap-cycling state. lastTap is the previous tap box, and
     * recentlyTapped holds the feature ids already chosen while taps keep overlapping.
     */
    private var lastTap: ScreenBox? = null
    private val recentlyTapped = mutableListOf<String>()

    /**
     * Both gesture listeners are added at construction, so every click and long click on this map
     * view reaches onMapClick and onMapLongClick.
     */
    init {
        mapView.gestures.apply {
            addOnMapClickListener(this@MapboxSimpleMapper)
            addOnMapLongClickListener(this@MapboxSimpleMapper)
        }

        mapView.logo.updateSettings {
            marginBottom = bottomPadding.toFloat()
        }
    }

    /**
     * A fixed list of two styles. getAvailableStyles returns this same list instance on every
     * call.
     */
    private val availableStyles = listOf(MapStyle.Winter, MapStyle.Satellite)
    override fun getAvailableStyles(): List<MapStyle> {
        return availableStyles
    }

    /**
     * Picks the dark or light background resource from style.isDark. Highlight halos and the
     * closed-run mask use it so that they blend into the map behind them.
     */
    @ColorInt
    private fun getMapBackgroundColor(style: Style): Int {
        return ContextCompat.getColor(context,
            if (style.isDark) UiR.color.map_background_dark
            else UiR.color.map_background
        )
    }

    /**
     * Amenities are replaced with an empty collection before the base clear, which supplies the
     * returned camera state. A later style load therefore does not bring old amenity icons back.
     */
    override fun clear(): CameraState {
        clearAmenities()
        return super.clear()
    }

    /**
     * Each manager is removed before it is recreated under a fixed id, so repeat calls do not
     * leave duplicate managers. The lift status ids given here are the same strings that
     * setResortLiftStatusLayersVisibility and addAmenitiesToStyle look up as style layer ids.
     */
    override fun createAnnotationManagers() {
        removeAnnotationManager(highlightPolygonAnnotationManager)
        highlightPolygonAnnotationManager = createPolygonAnnotationManager("highlight_polygon_annotation")
        removeAnnotationManager(highlightPolylineAnnotationManager)
        highlightPolylineAnnotationManager = createPolylineAnnotationManager("highlight_polyline_annotation")
        removeAnnotationManager(highlightCircleAnnotationManager)
        highlightCircleAnnotationManager = createCircleAnnotationManager("highlight_circle_annotation")
        removeAnnotationManager(highlightPointAnnotationManager)
        highlightPointAnnotationManager = createPointAnnotationManager("highlight_point_annotation")

        removeAnnotationManager(liftStatusAnnotationManager)
        liftStatusAnnotationManager = createPointAnnotationManager("lift_status_annotation")

        removeAnnotationManager(smallerLiftStatusAnnotationManager)
        smallerLiftStatusAnnotationManager = createPointAnnotationManager("lift_status_small_annotation")

        removeAnnotationManager(selectedAmenityAnnotationManager)
        selectedAmenityAnnotationManager = createPointAnnotationManager("amenity_annotation")

        removeAnnotationManager(selectedLocationAnnotationManager)
        selectedLocationAnnotationManager = createPointAnnotationManager("selected_location_annotation")

        removeAnnotationManager(selectedGateAnnotationManager)
        selectedGateAnnotationManager = createPointAnnotationManager("selected_gate_annotation")

        removeAnnotationManager(scrubbedLocationAnnotationManager)
        scrubbedLocationAnnotationManager = createCircleAnnotationManager("scrubbed_location_annotation")
    }

    /**
     * Registers every icon bitmap and then re-adds the amenity source and layers. firstLoad is not
     * read, so every load takes the same path.
     */
    override fun addAnnotationsToStyle(style: Style, firstLoad: Boolean) {
        addIcons(style)
        addAmenitiesToStyle()
    }

    /**
     * The highlight is redrawn only when style data has loaded, because addHighlightToStyle needs
     * a current style and fresh managers.
     */
    override fun styleLoaded(styleDataLoaded: Boolean) {
        super.styleLoaded(styleDataLoaded)

        if (styleDataLoaded) {
            addHighlightToStyle()
        }
    }

    /**
     * Serves a missing image from imageMap. An id that is not in imageMap gets nothing beyond the
     * base handling.
     */
    override fun onStyleMissingImage(id: String) {
        super.onStyleMissingImage(id)

        getCurrentStyle()?.apply {
            addIcon(id, this)
        }
    }

    override fun setResortLiftStatusLayersVisibility(visibility: LayerVisibility) {
        super.setResortLiftStatusLayersVisibility(visibility)

        getCurrentStyle()?.apply {
            // Muted lift status text fades in from 0 at zoom 10.5 to 0.3 at zoom 11; visible text
            // goes to full opacity instead.
            val muteOpacity = if (visibility == LayerVisibility.MUTED) 0.3 else 1.0
            // HIDDEN sets the layers to NONE. MUTED and VISIBLE both leave them visible and differ
            // only in their top opacity.
            val layerVisibility = if (visibility == LayerVisibility.HIDDEN) Visibility.NONE else Visibility.VISIBLE
            // Both lift status layers get the same opacity and visibility. A layer id that is not
            // in the style is skipped by the null-safe call.
            listOf(
                "lift_status_annotation",
                "lift_status_small_annotation"
            ).forEach {
                val layer: SymbolLayer? = getLayerAs(it)
                layer?.also {
                    it.textOpacity(
                        Expression.interpolate {
                            // Base 1.75 makes the fade grow faster near zoom 11. At zoom 10.75 the
                            // curve gives (1.75^0.25−1)/(1.75^0.5−1) ≈ 0.15/0.32 ≈ 0.46, so muted
                            // text is about 0.14 and visible text about 0.46. Below 10.5 the text
                            // is transparent in every mode.
                            exponential { literal(1.75) }
                            zoom()
                            literal(10.5)
                            literal(0.0)
                            literal(11.0)
                            literal(muteOpacity)
                        }
                    )
                    it.visibility(layerVisibility)
                }
            }
        }
    }

    override fun setBottomPadding(padding: Double) {
        // Only later camera moves use the new insets. The current camera is not moved here.
        edgeInsets = EdgeInsets(0.0, 0.0, padding, 0.0)

        mapView.logo.updateSettings {
            // The logo margin is inset by normal_spacing here, but the constructor uses the raw
            // padding.
            marginBottom = padding.toFloat() - context.resources.getDimensionPixelSize(R.dimen.normal_spacing)
        }
    }

    /**
     * Only the center and padding are set, so the current zoom and bearing stay as they are.
     */
    override fun centerMap(location: LocationCoordinate2D, animated: Boolean) {
        val cameraOptions = CameraOptions.Builder()
            .center(location.toMapboxLatLng())
            .padding(edgeInsets)
            .build()

        // Recentering is skipped while framing or setting heading, so a tap does not fight a
        // camera move already in progress.
        if (!isFraming && !isSettingHeading) {
            if (animated) {
                // The flight lasts 100 ms, which keeps tap-driven recentering quick.
                map.flyTo(cameraOptions, MapAnimationOptions.Builder().duration(100).build())
            } else {
                map.setCamera(cameraOptions)
            }
        }
    }

    /**
     * Sets center, zoom, bearing and padding in one immediate camera change. It does not check
     * isFraming or isSettingHeading.
     */
    override fun frameMap(location: LocationCoordinate2D, zoom: Double, heading: Double, animated: Boolean) {
        val cameraOptions = CameraOptions.Builder()
            .center(location.toMapboxLatLng())
            .zoom(zoom)
            .bearing(heading)
            .padding(edgeInsets)
            .build()

        map.setCamera(cameraOptions)
        // Reports the applied zoom to framedMapWithZoom after the camera is set.
        framedMapWithZoom(zoom)
    }

    /**
     * Builds one point feature for each node, building and base and tags it with the properties
     * that the amenity layers and the tap handler read. baseMap and buildingMap collect amenities
     * that child features already show, so parents show only the rest. For example, if a node in
     * building B lists toilets and B lists toilets and cafe, B's icon is built from cafe alone.
     */
    override fun mapAmenities(nodes: List<RenriVia.Node>, bases: List<RenriVia.Base>, buildings: List<RenriVia.Building>, followsDarkMode: Boolean) {
        val baseMap = mutableMapOf<String, List<RenriVia.Amenity>>()
        val buildingMap = mutableMapOf<String, List<RenriVia.Amenity>>()
        // A local helper that appends to a key's list instead of replacing it, so several nodes
        // under one base all contribute. Duplicates are kept, which the later contains filters
        // tolerate.
        fun MutableMap<String, List<RenriVia.Amenity>>.append(key: String, new: List<RenriVia.Amenity>) {
            val existing = get(key).orEmpty()
            set(key, existing + new)
        }

        // Mapping nodes fills both maps as a side effect, so it must run before buildings and
        // bases read them.
        val nodeFeatures = nodes.map {
            val baseId = it.baseId
            val buildingId = it.buildingId

            if (!baseId.isNullOrBlank()) {
                baseMap.append(baseId, it.amenities)
            }

            if (!buildingId.isNullOrBlank()) {
                buildingMap.append(buildingId, it.amenities)
            }

            // The node's center feature carries the id and type that the tap handler splits, and
            // the base and building ids that the cluster properties concat.
            it.getCenterFeature().apply {
                addStringProperty(PROPERTY_SLOPES_ID, it.id)
                addStringProperty(PROPERTY_TYPE, "node")
                // A missing base or building id is stored as "-" so that the cluster concat always
                // has a string to join.
                addStringProperty(PROPERTY_BASE_ID, it.baseId ?: DASH)
                addStringProperty(PROPERTY_BUILDING_ID, it.buildingId ?: DASH)
                addStringProperty(PROPERTY_AMENITIES, imageIdentifier(it.amenities))
                // The dark postfix is chosen once, from followsDarkMode and the current night
                // mode. A later mode change takes effect only when mapAmenities runs again.
                addStringProperty(PROPERTY_IMAGE_POSTFIX, if (followsDarkMode && context.resources.isNightMode) ICON_IMAGE_DARK_POSTFIX else "")
            }
        }
        // Buildings are mapped before bases so that building amenities are already in baseMap when
        // bases subtract them.
        val buildingFeatures = buildings.map { building ->
            building.baseId?.apply {
                // A building's amenities count toward its base only when baseId is not blank, the
                // same rule used for nodes.
                if (isNotBlank()) {
                    baseMap.append(this, building.amenities)
                }
            }

            // Amenities already reported by nodes inside this building are subtracted, so the
            // building icon does not repeat them. Bases are handled the same way, using amenities
            // from their nodes and buildings.
            val nodeAmenities = buildingMap[building.id].orEmpty()
            val amenitiesOnlyForBuilding = building.amenities.filter { !nodeAmenities.contains(it) }

            // Buildings and bases set only id, type, amenities and postfix. They carry no base or
            // building id property.
            building.getCenterFeature().apply {
                addStringProperty(PROPERTY_SLOPES_ID, building.id)
                addStringProperty(PROPERTY_TYPE, "building")
                addStringProperty(PROPERTY_AMENITIES, imageIdentifier(amenitiesOnlyForBuilding))
                addStringProperty(PROPERTY_IMAGE_POSTFIX, if (followsDarkMode && context.resources.isNightMode) ICON_IMAGE_DARK_POSTFIX else "")
            }
        }
        // baseMap now holds the amenities of the nodes and buildings under this base. If all of a
        // base's amenities are covered, it gets an empty list.
        val baseFeatures = bases.map { base ->
            val nodeAmenities = baseMap[base.id].orEmpty()
            val amenitiesOnlyForBase = base.amenities.filter { !nodeAmenities.contains(it) }

            base.getCenterFeature().apply {
                addStringProperty(PROPERTY_SLOPES_ID, base.id)
                addStringProperty(PROPERTY_TYPE, "base")
                addStringProperty(PROPERTY_AMENITIES, imageIdentifier(amenitiesOnlyForBase))
                addStringProperty(PROPERTY_IMAGE_POSTFIX, if (followsDarkMode && context.resources.isNightMode) ICON_IMAGE_DARK_POSTFIX else "")
            }
        }

        // The geometry is kept even before the style loads. addAnnotationsToStyle pushes it once
        // the style is ready.
        amenitiesGeometry = FeatureCollection.fromFeatures(nodeFeatures + baseFeatures + buildingFeatures)
        if (styleLoaded) {
            addAmenitiesToStyle()
        }
    }

    override fun clearAmenities() {
        // Clearing sets an empty collection rather than null, so an existing source is emptied
        // instead of left stale.
        amenitiesGeometry = FeatureCollection.fromFeatures(emptyList())
        if (styleLoaded) {
            addAmenitiesToStyle()
        }
    }

    private fun addAmenitiesToStyle() {
        val style = getCurrentStyle()
        val geometry = amenitiesGeometry
        // With no style or no mapped amenities, nothing is added. mapAmenities or
        // addAnnotationsToStyle calls this again later.
        if (style == null || geometry == null) return

        // The first call for a style creates the clustered source and both layers. Later calls
        // only swap the features, so source and layer settings changed here take effect only on a
        // new style.
        when (val source = style.getSourceAs<GeoJsonSource>(GEO_SOURCE_AMENITIES)) {
            null -> {
                style.addSource(
                    geoJsonSource(GEO_SOURCE_AMENITIES) {
                        // Points within a 20 pixel radius merge into one cluster feature with a
                        // point_count property, which the two layers filter on.
                        cluster(true)
                        clusterRadius(20)
                        // Each cluster property folds its children with concat. Ids, types, base
                        // ids and building ids get a "||" prefix per child so the tap handler can
                        // split them again. Amenities and the image postfix are joined with no
                        // separator, and the clustered icon expression only tests them for
                        // substrings.
                        clusterProperties(
                            hashMapOf(
                                PROPERTY_AMENITIES to Expression.concat { get(PROPERTY_AMENITIES) },
                                PROPERTY_SLOPES_ID to Expression.concat {
                                    concat {
                                        literal("||")
                                        get(PROPERTY_SLOPES_ID)
                                    }
                                },
                                PROPERTY_TYPE to Expression.concat {
                                    concat {
                                        literal("||")
                                        get(PROPERTY_TYPE)
                                    }
                                },
                                PROPERTY_BASE_ID to Expression.concat {
                                    concat {
                                        literal("||")
                                        get(PROPERTY_BASE_ID)
                                    }
                                },
                                PROPERTY_BUILDING_ID to Expression.concat {
                                    concat {
                                        literal("||")
                                        get(PROPERTY_BUILDING_ID)
                                    }
                                },
                                PROPERTY_IMAGE_POSTFIX to Expression.concat { get(PROPERTY_IMAGE_POSTFIX) }
                            )
                        )
                        featureCollection(geometry)
                    }
                )
                // Old amenity layers are removed before the source-less path re-adds them, so a
                // reloaded style does not end up with duplicate layer ids.
                style.removeStyleLayer(GEO_SOURCE_AMENITIES + "_unclustered")
                style.removeStyleLayer(GEO_SOURCE_AMENITIES + CLUSTERED_POSTFIX)

                // Amenity icons go below the relation labels, else below the lift statuses
                val addLayer: (Layer) -> Unit = { layerToAdd ->
                    if (style.styleLayerExists(LAYER_RELATIONS_TEXT)) {
                        style.safeAddLayerBelow(layerToAdd, LAYER_RELATIONS_TEXT)
                    } else if (style.styleLayerExists("lift_status_annotation")) {
                        style.safeAddLayerBelow(layerToAdd, "lift_status_annotation")
                    } else {
                        style.addLayer(layerToAdd)
                    }
                }

                addLayer(
                    symbolLayer(GEO_SOURCE_AMENITIES + "_unclustered", GEO_SOURCE_AMENITIES) {
                        // Only features without point_count, that is single amenity points, are
                        // drawn here.
                        filter(Expression.not(Expression.has("point_count")))
                        iconAllowOverlap(true)
                        minZoom(12.0)
                        maxZoom(22.0)
                        // A single point's image id is the prefix plus its amenities string plus
                        // its postfix. It must match a key in imageMap, or onStyleMissingImage is
                        // asked for it.
                        iconImage(
                            Expression.concat {
                                literal(ICON_IMAGE_PREFIX)
                                get(PROPERTY_AMENITIES)
                                get(PROPERTY_IMAGE_POSTFIX)
                            }
                        )
                        // Icon size grows linearly with zoom. At zoom 13 it is 0.3, and at zoom
                        // 15.5 it is 0.4 + 0.5 × 0.4 = 0.6. The layer shows between zoom 12 and
                        // 22, with overlap allowed so icons do not hide one another.
                        iconSize(
                            Expression.interpolate {
                                linear()
                                zoom()
                                stop(12.0) { literal(0.2) }
                                stop(14.0) { literal(0.4) }
                                stop(17.0) { literal(0.8) }
                            }
                        )
                    }
                )
                addLayer(
                    symbolLayer(GEO_SOURCE_AMENITIES + CLUSTERED_POSTFIX, GEO_SOURCE_AMENITIES) {
                        // Cluster points only. Overlap, zoom range and size match the unclustered
                        // layer, so an icon keeps its scale when points merge.
                        filter(Expression.has("point_count"))
                        iconAllowOverlap(true)
                        minZoom(12.0)
                        maxZoom(22.0)
                        // A cluster icon name is built from fixed-order letter tests (toilets,
                        // cafe, bar, clinic) plus "_dark" if any child was dark. For example, a
                        // cluster holding toilets and a bar becomes "ic_map_icon_tb". This relies
                        // on imageMap having every ordered combination.
                        iconImage(
                            Expression.concat {
                                literal(ICON_IMAGE_PREFIX)
                                // Each switchCase adds one symbol when the concatenated amenities
                                // contain it, and nothing otherwise. The tests run in fixed order,
                                // so the order in which children merge does not change the image
                                // id.
                                switchCase {
                                    inExpression(RenriVia.Amenity.TOILETS.symbol, Expression.get(PROPERTY_AMENITIES))
                                    literal(RenriVia.Amenity.TOILETS.symbol)
                                    literal("")
                                }
                                switchCase {
                                    inExpression(RenriVia.Amenity.CAFE.symbol, Expression.get(PROPERTY_AMENITIES))
                                    literal(RenriVia.Amenity.CAFE.symbol)
                                    literal("")
                                }
                                switchCase {
                                    inExpression(RenriVia.Amenity.BAR.symbol, Expression.get(PROPERTY_AMENITIES))
                                    literal(RenriVia.Amenity.BAR.symbol)
                                    literal("")
                                }
                                switchCase {
                                    inExpression(RenriVia.Amenity.CLINIC.symbol, Expression.get(PROPERTY_AMENITIES))
                                    literal(RenriVia.Amenity.CLINIC.symbol)
                                    literal("")
                                }
                                switchCase {
                                    inExpression(ICON_IMAGE_DARK_POSTFIX, Expression.get(PROPERTY_IMAGE_POSTFIX))
                                    literal(ICON_IMAGE_DARK_POSTFIX)
                                    literal("")
                                }
                            }
                        )
                        iconSize(
                            Expression.interpolate {
                                linear()
                                zoom()
                                stop(12.0) { literal(0.2) }
                                stop(14.0) { literal(0.4) }
                                stop(17.0) { literal(0.8) }
                            }
                        )
                    }
                )
            }
            else -> {
                // The source already exists, so only its data changes. Cluster settings and layers
                // stay as first created.
                source.featureCollection(geometry)
            }
        }
    }

    /**
     * Decodes every imageMap drawable inside rxSingleIoToMain and adds each bitmap to the style
     * passed in when the single emits. The subscription is dropped through ignoreResult.
     */
    private fun addIcons(style: Style) {
        rxSingleIoToMain {
            imageMap.map {
                it.key to BitmapFactory.decodeResource(context.resources, it.value)
            }
        }.subscribe { images ->
            images.forEach {
                // Images are added under their imageMap keys, which are the ids that the layers
                // and annotations ask for.
                style.addImage(it.first, it.second)
            }
        }.ignoreResult()
    }

    /**
     * Ids that are not in imageMap are ignored. Known ids are decoded and added on both paths.
     */
    private fun addIcon(imageId: String, style: Style) {
        imageMap[imageId]?.apply {
            rxSingleIoToMain {
                imageId to BitmapFactory.decodeResource(context.resources, this@apply)
            }.subscribe { image ->
                style.addImage(image.first, image.second)
            }.ignoreResult()

            // The icon is also decoded and added synchronously, so the missing-image callback is
            // met at once. The async path then adds the same image again.
            val image = BitmapFactory.decodeResource(context.resources, this)
            style.addImage(imageId, image)
        }
    }

    /**
     * Stores the highlight and draws it at once if the style is loaded. Otherwise styleLoaded
     * draws it from the stored value later.
     */
    override fun highlight(highlight: SearchHighlight) {
        this.highlight = highlight
        if (styleLoaded) {
            addHighlightToStyle()
        }
    }

    /**
     * When the style is not loaded, only the field is reset. Old annotations stay until the next
     * addHighlightToStyle, which clears them first.
     */
    override fun clearHighlight() {
        highlight = null
        if (styleLoaded) {
            clearHighlightAnnotations()
        }
    }

    /**
     * A null location deletes the scrub marker. Any other location moves the single marker or
     * creates it.
     */
    override fun highlightOnTrail(location: LocationCoordinate2D?) {
        highlightOnTrail = location
        if (styleLoaded) {
            addHighlightOnTrailToStyle()
        }
    }

    /**
     * Clearing a highlight also empties the selected amenity, scrubbed, location and gate
     * managers, so the scrub marker goes too.
     */
    open fun clearHighlightAnnotations() {
        highlightPolygonAnnotationManager?.deleteAll()
        highlightPolylineAnnotationManager?.deleteAll()
        highlightCircleAnnotationManager?.deleteAll()
        highlightPointAnnotationManager?.deleteAll()
        highlightViewAnnotations.forEach { view ->
            viewAnnotationManager.removeViewAnnotation(view)
        }
        highlightViewAnnotations.clear()
        // The selected pins live outside the four highlight managers, so they need their own
        // deleteAll calls.
        selectedAmenityAnnotationManager?.deleteAll()
        scrubbedLocationAnnotationManager?.deleteAll()
        selectedLocationAnnotationManager?.deleteAll()
        selectedGateAnnotationManager?.deleteAll()
        // Visibility follows the current highlight field. Inside addHighlightToStyle a highlight
        // is still set, so the layers stay muted.
        updateVisibleLayersForHighlight()
    }

    private fun addHighlightToStyle() {
        // Nothing is cleared or drawn when no style is loaded.
        val style = getCurrentStyle() ?: return
        // Every highlight first clears all highlight managers and view annotations, so only one
        // highlight exists at a time.
        clearHighlightAnnotations()

        // SearchToken and SheetBuildingsCluster draw nothing, but they still reach
        // updateVisibleLayersForHighlight below. Since the highlight field is non-null, the map
        // layers are muted anyway.
        when (val h = highlight) {
            is SearchToken -> {
                // no-op
            }
            is SearchFriend -> {
                // Delegates to the open hook, which does nothing in this class.
                highlightFriend(h)
            }
            is ResortFeature -> {
                when (val feature = h.feature) {
                    is RenriVia.Trail -> highlightTrail(style, feature, h.resort)
                    is RenriVia.LiftStructure -> highlightLift(style, feature)
                    is RenriVia.Walkway -> highlightWalkway(style, feature)
                    is RenriVia.Base -> highlightBase(feature)
                    is RenriVia.Building -> highlightBuilding(feature)
                    is RenriVia.Gate -> highlightGate(style, feature)
                }
            }
            is SearchLocation -> {
                highlight(h.coordinate)
            }
            is SheetBuildingsCluster -> {
                // no-op
            }
            // With no highlight, the earlier clear has already restored layer visibility, so
            // nothing more is needed here.
            null -> {
                return
            }
        }

        updateVisibleLayersForHighlight()
    }

    private fun highlightTrail(style: Style, trail: RenriVia.Trail, resort: Resort) {
        val polygons = mutableListOf<PolygonAnnotationOptions>()
        // Uses the resort's own difficulty model if it has one, and otherwise a model derived from
        // the resort coordinate.
        val difficultyModel = resort.difficultyModel ?: resort.coordinate.difficultyModel
        // Park trails take the model's park color. Other trails take the color for their
        // difficulty.
        val runColor = ContextCompat.getColor(context,
            if (trail.isPark) difficultyModel.parkColor
            else difficultyModel.color(trail.difficulty)
        )

        // Start and end markers use the positive and negative colors with white icons, so the
        // direction of a run can be read from its ends.
        val displayOpenColor = ContextCompat.getColor(context, UiR.color.positive)
        val displayClosedColor = ContextCompat.getColor(context, UiR.color.negative)
        val iconColor = ContextCompat.getColor(context, R.color.white)
        if (trail.isArea) {
            // For an area, only the outer ring is outlined, without vertex dots. The whole polygon
            // is filled at alpha 26 of 255, which is about 10%.
            trail.polygon.firstOrNull()?.also {
                // withDots is false here, so an area gets no start or end views, and the two Dot
                // arguments go unused.
                highlight(
                    it,
                    runColor,
                    3.0,
                    false,
                    false,
                    Dot(UiR.drawable.ic_round_play_24dp, iconColor, displayOpenColor),
                    Dot(R.drawable.ic_sports_score_24dp, iconColor, displayClosedColor),
                    style
                )
            }

            // Holes and inner rings are kept, because every ring of the polygon is mapped to
            // points.
            polygons.add(
                PolygonAnnotationOptions()
                    .withPoints(trail.polygon.map { it.map { it.toMapboxLatLng() } })
                    .withFillSortKey(3.0)
                    .withFillColor(ColorUtils.setAlphaComponent(runColor, 26)))
        } else if (trail.lineString.isNotEmpty()){
            // Line trails get icons at both ends and no dots on inner vertices.
            highlight(
                trail.lineString,
                runColor,
                3.0,
                true,
                true,
                Dot(UiR.drawable.ic_round_play_24dp, iconColor, displayOpenColor),
                Dot(R.drawable.ic_sports_score_24dp, iconColor, displayClosedColor),
                style
            )
        }

        // Only areas add a polygon. For line trails this list is empty.
        highlightPolygonAnnotationManager?.create(polygons)
    }

    private fun highlightLift(style: Style, lift: RenriVia.LiftStructure) {
        if (lift.lineString.isEmpty()) return
        // Lift colors always come from the North America model, whatever the resort uses.
        val difficultyModel = DifficultyModel.NORTH_AMERICA
        val color = if (style.isDark) difficultyModel.resortLiftDarkColor else difficultyModel.resortLiftColor

        @ColorInt
        val liftColor = ContextCompat.getColor(context, color)
        val iconColor = ContextCompat.getColor(context, R.color.white)

        // Lifts get small dots on every inner vertex because dotsOnEndsOnly is false. One-way
        // lifts show start and finish icons, and two-way lifts show the swap icon at both ends.
        highlight(
            lift.lineString,
            liftColor,
            2.0,
            true,
            false,
            Dot(if (lift.isOneWay) UiR.drawable.ic_round_play_24dp else UiR.drawable.ic_swap_vert_24dp, iconColor, liftColor),
            Dot(if (lift.isOneWay) R.drawable.ic_sports_score_24dp else UiR.drawable.ic_swap_vert_24dp, iconColor, liftColor),
            style
        )
    }

    private fun highlightWalkway(style: Style, walkway: RenriVia.Walkway) {
        if (walkway.lineString.isEmpty()) return
        val difficultyModel = DifficultyModel.NORTH_AMERICA
        val color = if (style.isDark) difficultyModel.resortWalkwayDarkColor else difficultyModel.resortWalkwayColor

        @ColorInt
        val walkwayColor = ContextCompat.getColor(context, color)
        // Walkways use black icons, unlike the white ones on runs and lifts.
        val iconColor = ContextCompat.getColor(context, UiR.color.black)

        // Walkways use sort key 1.0 and dots only at the ends. One-way walkways start with an up
        // arrow.
        highlight(
            walkway.lineString,
            walkwayColor,
            1.0,
            true,
            true,
            Dot(if (walkway.isOneWay) R.drawable.ic_arrow_upward_24dp else UiR.drawable.ic_swap_vert_24dp, iconColor, walkwayColor),
            Dot(if (walkway.isOneWay) R.drawable.ic_sports_score_24dp else UiR.drawable.ic_swap_vert_24dp, iconColor, walkwayColor),
            style
        )
    }

    /**
     * Adds a line highlight to the shared managers without clearing them first. Callers rely on
     * addHighlightToStyle having cleared beforehand. The points list is never filled in this
     * method.
     */
    private fun highlight(
        lineString: List<LocationCoordinate2D>,
        featureColor: Int,
        featureSortKey: Double,
        withDots: Boolean,
        dotsOnEndsOnly: Boolean,
        startDot: Dot,
        endDot: Dot,
        style: Style
    ) {
        if (lineString.isEmpty()) return
        // The shapes are collected first and then handed to the managers in one create call each.
        val polylines = mutableListOf<PolylineAnnotationOptions>()
        val circles = mutableListOf<CircleAnnotationOptions>()
        val points = mutableListOf<PointAnnotationOptions>()
        val views = mutableListOf<View>()

        // Three polylines are drawn: the colored line at the given sort key, a wide
        // background-colored halo at key 1, and a translucent tint at key 2 with alpha 51 of 255,
        // which is about 20%. Callers pass 1.0–3.0 for the main line, so a walkway's line can
        // share key 1 with the halo.
        polylines.add(
            PolylineAnnotationOptions()
                .withPoints(lineString.map { it.toMapboxLatLng() })
                .withLineColor(featureColor)
                .withLineWidth(4.0)
                .withLineSortKey(featureSortKey)
                .withLineJoin(LineJoin.ROUND)
        )
        // The wide background-colored halo separates the highlighted line from nearby features
        // drawn beneath it.
        polylines.add(
            PolylineAnnotationOptions()
                .withPoints(lineString.map { it.toMapboxLatLng() })
                .withLineColor(getMapBackgroundColor(style))
                .withLineWidth(12.0)
                .withLineSortKey(1.0)
                .withLineJoin(LineJoin.ROUND)
        )
        // The translucent band uses the feature color at alpha 51. For example, a fully opaque
        // color becomes about 20 percent visible over the halo.
        polylines.add(
            PolylineAnnotationOptions()
                .withPoints(lineString.map { it.toMapboxLatLng() })
                .withLineColor(ColorUtils.setAlphaComponent(featureColor, 51))
                .withLineWidth(12.0)
                .withLineSortKey(2.0)
                .withLineJoin(LineJoin.ROUND)
        )

        // The first and last coordinates get icon view annotations; inner vertices get small
        // circles unless dotsOnEndsOnly is set. A single-point line gets only the start view.
        if (withDots) {
            var i = 0
            lineString.forEach { coordinate ->
                if (i == 0) {
                    val view = createViewAnnotation(
                        coordinate,
                        R.layout.view_annotation_border_icon,
                        ViewAnnotationAnchor.CENTER,
                        0.55f
                    ) as AnnotationBorderIconView
                    // The border is the background color darkened by 0.1 through darker, and the
                    // fill is the background color itself.
                    view.setColors(startDot.backgroundColor.darker(0.1f), startDot.backgroundColor)
                    view.setIcon(startDot.icon, startDot.iconColor)
                    views.add(view)
                } else if (i == lineString.lastIndex) {
                    val view = createViewAnnotation(
                        coordinate,
                        R.layout.view_annotation_border_icon,
                        ViewAnnotationAnchor.CENTER,
                        0.55f
                    ) as AnnotationBorderIconView
                    view.setColors(endDot.backgroundColor.darker(0.1f), endDot.backgroundColor)
                    view.setIcon(endDot.icon, endDot.iconColor)
                    views.add(view)
                } else if (dotsOnEndsOnly.not()) {
                    // Inner vertices get white dots of radius 2 with a 2 px stroke in the feature
                    // color.
                    circles.add(
                        CircleAnnotationOptions()
                            .withPoint(coordinate.toMapboxLatLng())
                            .withCircleColor(ContextCompat.getColor(context, R.color.white))
                            .withCircleRadius(2.0)
                            .withCircleStrokeWidth(2.0)
                            .withCircleStrokeColor(featureColor)
                    )
                }
                i++
            }
        }

        // A manager that is still null drops its shapes.
        highlightPolylineAnnotationManager?.create(polylines)
        highlightCircleAnnotationManager?.create(circles)
        highlightPointAnnotationManager?.create(points)
        // Views are tracked even though they were created straight on the map, so
        // clearHighlightAnnotations can remove them.
        highlightViewAnnotations.addAll(views)
    }

    /**
     * Nothing is drawn when the base has no center point.
     */
    private fun highlightBase(base: RenriVia.Base) {
        base.getCenterPoint()?.apply {
            selectedAmenityAnnotationManager?.create(PointAnnotationOptions()
                .withPoint(this)
                .withIconImage("ic_map_base")
                .withIconSize(0.75)
            )
        }
    }

    private fun highlightBuilding(building: RenriVia.Building) {
        building.getCenterPoint()?.apply {
            selectedAmenityAnnotationManager?.create(PointAnnotationOptions()
                .withPoint(this)
                .apply {
                    // Commercial buildings use the building icon at 0.75. Any other type uses the
                    // outside icon at full size.
                    when (building.type) {
                        RenriVia.Building.Type.COMMERCIAL -> {
                            withIconImage("ic_map_building")
                            withIconSize(0.75)
                        }
                        else -> {
                            withIconImage("ic_map_building_outside")
                            withIconSize(1.0)
                        }
                    }
                }
            )
        }
    }

    /**
     * The bottom anchor puts the base of the icon on the gate point, and the icon variant follows
     * style.isDark.
     */
    private fun highlightGate(style: Style, gate: RenriVia.Gate) {
        selectedGateAnnotationManager?.create(PointAnnotationOptions()
            .withPoint(gate.point.toMapboxLatLng())
            .withIconImage(if (style.isDark) "ic_map_gate_dark" else "ic_map_gate")
            .withIconSize(0.75)
            .withIconAnchor(IconAnchor.BOTTOM)
        )
    }

    /**
     * A searched location reuses the outside building icon as its pin.
     */
    private fun highlight(location: LocationCoordinate2D) {
        selectedLocationAnnotationManager?.create(PointAnnotationOptions()
            .withPoint(location.toMapboxLatLng())
            .withIconImage("ic_map_building_outside")
            .withIconSize(1.0)
        )
    }

    private fun addHighlightOnTrailToStyle() {
        val location = highlightOnTrail
        // A null scrub point removes the marker and stops here.
        if (location == null) {
            scrubbedLocationAnnotationManager?.deleteAll()
            return
        }

        // The single scrub marker is moved in place rather than recreated, so repeated scrub
        // updates keep one annotation.
        val existing = scrubbedLocationAnnotationManager?.annotations?.firstOrNull()
        // The scrub marker is found as the first annotation in its manager, so that manager must
        // hold no other circles.
        if (existing != null) {
            scrubbedLocationAnnotationManager?.apply {
                existing.point = location.toMapboxLatLng()
                update(existing)
            }
        } else {
            scrubbedLocationAnnotationManager?.create(CircleAnnotationOptions()
                .withPoint(location.toMapboxLatLng())
                .withCircleColor(ContextCompat.getColor(context, R.color.white))
                .withCircleRadius(6.0)
                .withCircleStrokeWidth(2.0)
                .withCircleStrokeColor(ContextCompat.getColor(context, UiR.color.black))
            )
        }
    }


    /**
     * Stores the statuses and draws them at once if the style is loaded. addLiftStatusesToStyle
     * only adds or updates markers, so markers of lifts missing from the new statuses stay.
     */
    override fun setLiftStatuses(statuses: LiftStatuses) {
        liftStatuses = statuses
        if (styleLoaded) {
            addLiftStatusesToStyle()
        }
    }

    /**
     * Resets the field and deletes the markers from both lift status managers.
     */
    override fun clearLiftStatuses() {
        liftStatuses = null
        if (styleLoaded) {
            clearLiftStatusesAnnotations()
        }
    }

    private fun clearLiftStatusesAnnotations() {
        liftStatusAnnotationManager?.deleteAll()
        smallerLiftStatusAnnotationManager?.deleteAll()
    }

    /**
     * Each status and lift structure pair yields up to two markers, with data set to the lift id
     * plus _start or _end. A status other than open, closed, scheduled or hold skips that lift and
     * leaves any earlier marker as it was.
     */
    private fun addLiftStatusesToStyle() {
        val style = getCurrentStyle() ?: return
        // The field is read again below, so this early return only guards the case where no
        // statuses were set.
        liftStatuses ?: return

        // The status symbol is picked once per lift and shared by its bottom and top markers.
        liftStatuses?.zipped?.forEach { (status, structure) ->
            val symbol = when (status) {
                is Open, is OpenCorrected, is Groomed -> {
                    "ic_map_status_open"
                }
                is Closed, is ClosedCorrected -> {
                    "ic_map_status_closed"
                }
                is Scheduled -> {
                    "ic_map_status_scheduled"
                }
                is Hold -> {
                    "ic_map_status_hold"
                }
                else -> return@forEach
            }

            // Existing markers are found by the JSON string data "<id>_start" or "<id>_end",
            // searched across both managers. Updating in place keeps the current point and only
            // swaps the icon.
            fun findExistingAnnotation(id: String) =
                ((liftStatusAnnotationManager?.annotations.orEmpty() + smallerLiftStatusAnnotationManager?.annotations.orEmpty())
                    .firstOrNull { (it.getData() as? JsonPrimitive)?.let {
                        // Only string JSON data is compared. Annotations with other data or no
                        // data never match.
                        if (it.isString) it.asString == id else false
                    } == true }
                    as? PointAnnotation
                    )
            // Updating sends the changed icon to the manager chosen by the lift's current type.
            fun updateExistingAnnotation(existingAnnotation: PointAnnotation) {
                // Carpet lifts go in the smaller manager. If a lift changes type, its existing
                // marker is updated through the other manager than the one holding it.
                if (structure.type == CARPET) {
                    smallerLiftStatusAnnotationManager?.update(existingAnnotation)
                } else  {
                    liftStatusAnnotationManager?.update(existingAnnotation)
                }
            }
            // New markers go to the manager chosen by the lift's current type.
            fun addAnnotation(options: PointAnnotationOptions) {
                if (structure.type == CARPET) {
                    smallerLiftStatusAnnotationManager?.create(options)
                } else  {
                    liftStatusAnnotationManager?.create(options)
                }
            }

            // bottom
            findExistingAnnotation(structure.id + START_POSTFIX).apply {
                if (this != null) {
                    // Only the icon changes, so an existing marker keeps its first computed point
                    // even if the lift geometry has changed.
                    iconImage = symbol
                    updateExistingAnnotation(this)
                } else {
                    // Markers are placed only when the line has at least one point. For a
                    // one-point line, bottom and top are the same point.
                    val bottom = structure.lineString.firstOrNull()
                    val top = structure.lineString.lastOrNull()
                    if (bottom != null && top != null) {
                        // On lifts longer than 100 m the bottom marker sits 100 m along the line,
                        // which keeps it off the terminal. Shorter lifts use the first point. The
                        // test uses straight-line distance from the first to the last point, not
                        // the length of the line.
                        val point = if (bottom.locationCoordinateDistance(top) > 100.0) {
                            TurfMeasurement.along(
                                LineString.fromLngLats(structure.lineString.map { it.toMapboxLatLng() }),
                                100.0,
                                TurfConstants.UNIT_METERS
                            )
                        } else {
                            bottom.toMapboxLatLng()
                        }
                        // Single-capacity lifts get a 0.5 icon and others 0.7. Capacity is also
                        // the sort key, so higher-capacity lifts are drawn after lower ones.
                        addAnnotation(PointAnnotationOptions()
                            .withPoint(point)
                            .withData(JsonPrimitive(structure.id + START_POSTFIX))
                            .withIconSize(if (structure.capacity == 1) 0.5 else 0.7)
                            .withIconImage(symbol)
                            .withIconAnchor(IconAnchor.CENTER)
                            .withSymbolSortKey(structure.capacity.toDouble())
                        )
                    }
                }
            }

            // top
            if (!structure.isOneWay) {
                // One-way lifts get only the bottom marker.
                findExistingAnnotation(structure.id + END_POSTFIX).apply {
                    if (this != null) {
                        iconImage = symbol
                        updateExistingAnnotation(this)
                    } else {
                        val bottom = structure.lineString.firstOrNull()
                        val top = structure.lineString.lastOrNull()
                        if (bottom != null && top != null) {
                            // For example, with a straight span of 800 m the marker goes 700 m
                            // along the line. If the line itself is 850 m long, that point is 150
                            // m from the top.
                            val distance = bottom.locationCoordinateDistance(top)
                            // The mirror case is placed at distance minus 100 m along the line.
                            // Distance here is the straight bottom-to-top span, so on a bent line
                            // the marker lands short of 100 m from the top.
                            val point = if (bottom.locationCoordinateDistance(top) > 100.0) {
                                // The distance computed above is reused here for the offset, so
                                // the offset follows the same straight span as the test.
                                TurfMeasurement.along(
                                    LineString.fromLngLats(structure.lineString.map { it.toMapboxLatLng() }),
                                    distance - 100.0,
                                    TurfConstants.UNIT_METERS
                                )
                            } else {
                                top.toMapboxLatLng()
                            }
                            addAnnotation(PointAnnotationOptions()
                                .withPoint(point)
                                .withData(JsonPrimitive(structure.id + END_POSTFIX))
                                .withIconSize(if (structure.capacity == 1) 0.5 else 0.7)
                                .withIconImage(symbol)
                                .withIconAnchor(IconAnchor.CENTER)
                                .withSymbolSortKey(structure.capacity.toDouble())
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects the ids of open trails and the partial fractions from positional pairs of statuses
     * and trails. It then updates the inherited openRuns and partialOpenRuns only when they
     * change, rebuilds the closed-portion geometry when the partial data changed, and restyles if
     * the style is loaded.
     */
    override fun setTrailStatuses(statuses: TrailStatuses) {

        // resortIds is copied from the statuses up front, and only trailIds grow in the loop
        // below.
        var openRuns: OpenRuns? = OpenRuns(listOf(), statuses.resortsWithStatus)
        var partialRuns: MutableMap<String, StartEnd>? = mutableMapOf<String, StartEnd>()
        // Stays true while no trail is reported as open or closed
        var noneOpenOrClosed = true
        // Status and trail lists are zipped by position, so they must be aligned; any extra
        // entries in the longer list are ignored.
        statuses.statuses.zip(statuses.trails).forEach { (status, trail) ->
            if (status.isOpen) {
                // Example: open trails a and c with a closed trail b in between give trailIds [a,
                // c], in status order.
                openRuns = openRuns?.let { it.copy(trailIds = it.trailIds + trail.id) }
                // Every open status adds its trail. Only Partial and PartialCorrected also record
                // fractions, so an open trail without a partial entry counts as fully open.
                when (status) {
                    is Partial -> {
                        partialRuns?.set(trail.id, StartEnd(status.start, status.end))
                    }
                    is PartialCorrected -> {
                        partialRuns?.set(trail.id, StartEnd(status.start, status.end))
                    }
                    else -> null
                }
                // An open status of any kind marks the data as carrying real status.
                noneOpenOrClosed = false
            } else if (status is Closed || status is ClosedCorrected) {
                noneOpenOrClosed = false
            }
        }
        // If no trail reports open or closed, the data is treated as having no status at all. Open
        // runs and partial runs are set to null rather than empty, so nothing is dimmed.
        if (noneOpenOrClosed) {
            openRuns = null
            partialRuns = null
        }

        // openRuns is replaced only when its trail or resort ids change, which avoids restyling on
        // identical data.
        if (this@MapboxSimpleMapper.openRuns?.trailIds != openRuns?.trailIds) {
            this@MapboxSimpleMapper.openRuns = openRuns
        } else if (this@MapboxSimpleMapper.openRuns?.resortIds != openRuns?.resortIds) {
            this@MapboxSimpleMapper.openRuns = openRuns
        }

        // Partial geometry is rebuilt when the partial trail ids or their start or end fractions
        // change.
        if (this@MapboxSimpleMapper.partialOpenRuns != partialRuns) {
            this@MapboxSimpleMapper.partialOpenRuns = partialRuns

            // The geometry is rebuilt only inside this change check. Equal partial maps keep the
            // previous feature.
            partialRunsGeometry = Feature.fromGeometry(
                MultiLineString.fromLineStrings(
                    statuses.trails.mapNotNull { trail ->
                        partialRuns?.get(trail.id)?.let { partial ->
                            if (trail.lineString.isNotEmpty()) {
                                // Trails with no partial entry, an empty line or zero length add
                                // nothing. Every piece that is kept becomes one line of a single
                                // MultiLineString feature.
                                val string = LineString
                                    .fromLngLats(trail.lineString.map { it.toMapboxLatLng() })
                                val distance = string.getDistance()

                                // A null distance or a length of zero is skipped, so the fractions
                                // are never multiplied by an unusable length.
                                if (distance != null && distance > 0.0) {
                                    // start and end are fractions of the trail length. For a 1000
                                    // m trail with start 0.2 and end 0.7, the trimmed portions are
                                    // 0–200 m and 700–1000 m, which are the closed parts. A null
                                    // start gives an empty head, and a null end gives an empty
                                    // tail.
                                    val portions = listOfNotNull(
                                        string.trim(0.0, distance * (partial.start?.toDouble() ?: 0.0)),
                                        string.trim(distance * (partial.end?.toDouble() ?: 1.0), distance)
                                    )

                                    // Pieces of 50 m or less are dropped, so tiny slivers are not
                                    // drawn.
                                    portions.filter {
                                        (it.getDistance() ?: 0.0) > 50.0
                                    }
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                        }
                    }
                        .flatten()
                        .toList()
                )
            )
        }
        if (styleLoaded) {
            addRunsStatusesToStyle()
        }
    }

    /**
     * Uses an empty MultiLineString instead of null, so addRunsStatusesToStyle still runs. It
     * empties the partial source and sets run opacity with null openRuns.
     */
    override fun clearTrailStatuses() {
        openRuns = null
        partialOpenRuns = null
        partialRunsGeometry = Feature.fromGeometry(MultiLineString.fromLngLats(listOf()))
        if (styleLoaded) {
            addRunsStatusesToStyle()
        }
    }

    private fun addRunsStatusesToStyle() {
        val style = getCurrentStyle() ?: return

        // Run opacity is only updated when partial geometry exists. It is null until the first
        // setTrailStatuses or clearTrailStatuses.
        partialRunsGeometry?.apply {
            // The first call for a style adds the source and the dashed layer. Later calls only
            // replace the feature, so paint settings changed here take effect only on a new style.
            when (val source = style.getSourceAs<GeoJsonSource>(GEO_SOURCE_PARTIALLY_OPEN)) {
                null -> {
                    style.addSource(
                        geoJsonSource(GEO_SOURCE_PARTIALLY_OPEN) {
                            feature(this@apply)
                        }
                    )

                    // The old layer is removed before it is re-added, which avoids a duplicate
                    // layer id after a style reload.
                    style.removeStyleLayer(LAYER_PARTIALLY_OPEN_RUNS)
                    // The dashed background-colored line masks closed parts of partially open
                    // runs. It is placed below the contour layer and fades in between zoom 10 and
                    // 11.
                    style.safeAddLayerBelow(
                        lineLayer(LAYER_PARTIALLY_OPEN_RUNS, GEO_SOURCE_PARTIALLY_OPEN) {
                            lineColor(getMapBackgroundColor(style))
                            lineWidth(7.0)
                            lineCap(LineCap.ROUND)
                            lineJoin(LineJoin.ROUND)
                            // A dash pattern of 1 and 2 in line-width units gives short dashes
                            // with wider gaps.
                            lineDasharray(listOf(1.0, 2.0))
                            lineOpacity(
                                Expression.interpolate {
                                    linear()
                                    zoom()
                                    stop(10.0) { literal(0.0) }
                                    stop(11.0) { literal(0.8) }
                                }
                            )
                        },
                        LAYER_CONTOUR_ELEVATION
                    )
                }
                else -> {
                    source.feature(this@apply)
                }
            }

            // Every run layer in the base map gets its opacity from opacityFilter for the current
            // openRuns. Line layers set line opacity, symbol layers set text opacity, and other
            // layer kinds are left alone.
            MapboxMapper.runsLayerIds.keys.forEach { layerId ->
                style.getLayer(layerId)?.apply {
                    when (this) {
                        is LineLayer -> {
                            lineOpacity(opacityFilter(this, openRuns))
                        }
                        is SymbolLayer -> {
                            textOpacity(opacityFilter(this, openRuns))
                        }
                    }
                }
            }
        }
    }

    /**
     * While a highlight is set, features and amenities are muted and all three kinds of labels are
     * hidden. With no highlight, all five go back to visible.
     */
    private fun updateVisibleLayersForHighlight() {
        val isHighlighting = highlight != null
        setResortFeaturesLayersVisibility(if (isHighlighting) LayerVisibility.MUTED else LayerVisibility.VISIBLE)
        setResortAmenitiesLayersVisibility(if (isHighlighting) LayerVisibility.MUTED else LayerVisibility.VISIBLE)
        setResortFeatureLabelsLayersVisibility(if (isHighlighting) LayerVisibility.HIDDEN else LayerVisibility.VISIBLE)
        setResortRelationLabelsLayersVisibility(if (isHighlighting) LayerVisibility.HIDDEN else LayerVisibility.VISIBLE)
        setResortLiftStatusLayersVisibility(if (isHighlighting) LayerVisibility.HIDDEN else LayerVisibility.VISIBLE)
    }

    override fun onMapClick(point: Point): Boolean {
        val screenCoordinate = map.pixelForCoordinate(point)
        // If dpToPx(10f) returns 20, the box is 40 by 40 px, centered on the tap.
        val dp10 = context.resources.dpToPx(10f).roundToInt()
        // The box spans 10dp each way around the tap, with min before max, so the RectF from
        // toRect has ordered edges for RectF.intersect.
        val screenBox = ScreenBox(
            ScreenCoordinate(screenCoordinate.x - dp10, screenCoordinate.y - dp10),
            ScreenCoordinate(screenCoordinate.x + dp10, screenCoordinate.y + dp10)
        )

        // A tap box that does not overlap the previous one starts a new spot, so the tap cycling
        // history is forgotten.
        lastTap?.also {
            // RectF.intersect changes the rect it is called on. Here that is a fresh copy from
            // toRect, so lastTap itself is not altered.
            if (!it.toRect().intersect(screenBox.toRect())) {
                lastTap = null
                recentlyTapped.clear()
            }
        }

        // The current box always becomes the reference, so a run of taps keeps its history as long
        // as each box overlaps the one before it.
        lastTap = screenBox

        // The query is limited to the base map's run, lift, gate and walkway layers, plus the two
        // amenity layers and the Areas layer.
        val layerWithTap = (
                MapboxMapper.runsLayerIds.keys +
                        MapboxMapper.liftsLayerIds.keys +
                        MapboxMapper.gatesLayerIds.keys +
                        MapboxMapper.walkwaysLayerIds.keys).toList() +
                listOf(GEO_SOURCE_AMENITIES + CLUSTERED_POSTFIX, GEO_SOURCE_AMENITIES + "_unclustered", "Areas")

        // Results arrive in a callback and are handled by the private overload, so onMapClick
        // returns before any listener call.
        map.queryRenderedFeatures(RenderedQueryGeometry.valueOf(screenBox), RenderedQueryOptions(layerWithTap, null)) { expected ->
            onMapClick(point, expected)
        }
        // Returning true consumes the click before the async query completes.
        return true
    }

    private fun onMapClick(point: Point, expected: Expected<String, List<QueriedRenderedFeature>>) {
        // Keeps only the queried features. An error or a null value goes to the warning branch.
        val queried = expected.value?.map { it.queriedFeature }
        if (!expected.isError && queried != null) {
            val listOfTaps = queried.map { feature ->
                val ids = feature.feature.getStringProperty(PROPERTY_SLOPES_ID)

                // Features with no slopes_id produce no results. If every feature is empty, the
                // tap counts as a plain location tap.
                return@map if (ids.isNullOrEmpty()) {
                    emptyList()
                } else {
                    mutableListOf<QueriedResult>().apply {
                        val types = feature.feature.getStringProperty(PROPERTY_TYPE)
                        if (!types.isNullOrEmpty()) {
                            // Cluster ids arrive as "||a||b" from the clusterProperties concat, so
                            // splitting leaves an empty first element; the length > 2 filter drops
                            // it along with any id of two characters or fewer. Types are split the
                            // same way and zipped, so the two lists must stay in step.
                            val splitOnCluster = ids.split(DOUBLE_VERTICAL_BAR).filter { it.length > 2 }
                            // Example: ids "||abc||def" with types "||node||base" give the pairs
                            // node with abc and base with def. Both go to the layer
                            // local_amenities_clustered, because the ids contain "||".
                            types.split(DOUBLE_VERTICAL_BAR).filter { it.length > 2 }.zip(splitOnCluster).forEach { (type, id) ->
                                val layer = (feature.sourceLayer ?: feature.source) + if (ids.contains(DOUBLE_VERTICAL_BAR)) {
                                    CLUSTERED_POSTFIX
                                } else {
                                    ""
                                }

                                // One feature can add several results that share the same
                                // QueriedFeature, one per clustered child.
                                add(QueriedResult(feature, layer, id, type))
                            }
                        }
                    }
                }
            }.flatten()

            // A tap that matched only features without slopes_id counts as a tap on a plain
            // location, and the camera does not move.
            if (listOfTaps.isEmpty()) {
                Timber.i("Queried Slopes feature is empty. Rendered: ${log(queried)}")
                listener.onMapTappedLocation()
                return
            }

            // Repeated taps on the same spot cycle through overlapping features. The first result
            // not yet tapped in this spot wins; once all have been tapped, the list resets and the
            // first wins again.
            var winner: QueriedResult? = null
            for (layer in listOfTaps) {
                if (!recentlyTapped.contains(layer.featureId)) {
                    winner = layer
                    break
                }
            }

            // Every result was already tapped, so the history restarts with the first result.
            if (winner == null) {
                winner = listOfTaps.first()
                recentlyTapped.clear()
            }

            // Example: with three overlapping features A, B and C, taps choose A, then B, then C,
            // and then A again with the history reset to just A.
            recentlyTapped.add(winner.featureId)

            val locationCoordinate2D = LocationCoordinate2D(point.latitude(), point.longitude())
            // Matched against the source layer name, or the source id when there is none. Runs and
            // areas both report a run tap, and every known branch recenters the map on the tap.
            when(winner.layer) {
                "buildings" -> {
                    listener.onMapBuildingTapped(winner.featureId, locationCoordinate2D)
                    centerMap(locationCoordinate2D, animated = true)
                }
                "lifts" -> {
                    listener.onMapLiftTapped(winner.featureId, locationCoordinate2D)
                    centerMap(locationCoordinate2D, animated = true)
                }
                "runs" -> {
                    listener.onMapRunTapped(winner.featureId, locationCoordinate2D)
                    centerMap(locationCoordinate2D, animated = true)
                }
                "areas" -> {
                    listener.onMapRunTapped(winner.featureId, locationCoordinate2D)
                    centerMap(locationCoordinate2D, animated = true)
                }
                "walkways" -> {
                    listener.onMapWalkwayTapped(winner.featureId, locationCoordinate2D)
                    centerMap(locationCoordinate2D, animated = true)
                }
                "bases" -> {
                    listener.onMapBaseTapped(winner.featureId, locationCoordinate2D)
                    centerMap(locationCoordinate2D, animated = true)
                }
                "gates" -> {
                    listener.onMapGateTapped(winner.featureId, locationCoordinate2D)
                    centerMap(locationCoordinate2D, animated = true)
                }
                GEO_SOURCE_AMENITIES + CLUSTERED_POSTFIX -> {
                    // A cluster tap reports every base and building from the clustered results,
                    // not just the winner. Node ids in the cluster are not reported.
                    val clustered = listOfTaps.filter { it.layer == GEO_SOURCE_AMENITIES + CLUSTERED_POSTFIX }
                    // The clustered results share one QueriedFeature, so their types come straight
                    // from the split type string.
                    listener.onMapAmenitiesTapped(
                        clustered.filter { it.featureType == "base" }.map { it.featureId },
                        clustered.filter { it.featureType == "building" }.map { it.featureId },
                        locationCoordinate2D
                    )
                    centerMap(locationCoordinate2D, animated = true)
                }
                GEO_SOURCE_AMENITIES -> {
                    // Unclustered amenities are routed by their type property. An unknown type
                    // reports nothing but still recenters.
                    when(winner.featureType) {
                        "node" -> listener.onMapNodeTapped(winner.featureId, locationCoordinate2D)
                        "base" -> listener.onMapBaseTapped(winner.featureId, locationCoordinate2D)
                        "building" -> listener.onMapBuildingTapped(winner.featureId, locationCoordinate2D)
                    }
                    centerMap(locationCoordinate2D, animated = true)
                }
                else -> {
                    // An unexpected layer still reports a location tap and recenters. The
                    // exception is logged and sent to Crashlytics without being thrown.
                    listener.onMapTappedLocation()
                    centerMap(locationCoordinate2D, animated = true)

                    val exception = IllegalStateException(
                        "Unknown layer for tapped feature. ID: ${winner.featureId}, Layer: ${winner.layer}"
                    )

                    Timber.w(exception)
                    FirebaseCrashlytics.getInstance().recordException(exception)
                }
            }
        } else {
            // On a query error nothing reaches the listener and the camera stays put.
            Timber.w("Error querying Mapbox features: ${expected.error ?: "Unknown"}")
        }
    }

    /**
     * A long press makes no feature query. It reports the pressed location, recenters, and returns
     * true to consume the gesture.
     */
    override fun onMapLongClick(point: Point): Boolean {
        val locationCoordinate2D = point.toLocationCoordinate2D()
        listener.onMapLongTappedLocation(locationCoordinate2D)
        centerMap(locationCoordinate2D, animated = true)
        return true
    }

    /**
     * Converts the box to a float rect with min as left and top and max as right and bottom, which
     * is what intersect expects.
     */
    private fun ScreenBox.toRect() =
        RectF(min.x.toFloat(), min.y.toFloat(), max.x.toFloat(), max.y.toFloat())

    /**
     * Joins one short description per queried feature for the log line written when a tap finds no
     * usable ids.
     */
    private fun log(features: List<QueriedFeature>) = features.joinToString(",") {
        val slopesId = it.feature.getStringProperty(PROPERTY_SLOPES_ID)
        val type = it.feature.getStringProperty(PROPERTY_TYPE)
        "Feature[slopes_id=$slopesId,type=$type,layer=${it.sourceLayer ?: it.source}]"
    }

    /**
     * An open hook for subclasses. Here a SearchFriend highlight draws nothing and only mutes the
     * layers.
     */
    open fun highlightFriend(friend: SearchFriend) {

    }

    /**
     * trailIds lists open trails in status order, and resortIds comes straight from the statuses.
     * setTrailStatuses compares the two lists separately to decide whether to replace the
     * inherited value.
     */
    data class OpenRuns(
        val trailIds: List<String>,
        val resortIds: List<String>
    )

    /**
     * Fractions of trail length where the open part starts and ends. In setTrailStatuses a null
     * start counts as 0 and a null end as 1.
     */
    data class StartEnd(
        val start: Double?,
        val end: Double?
    )

    /**
     * Icon resource, icon tint and fill color for one end marker of a line highlight. The border
     * is derived from the fill by darkening it.
     */
    data class Dot(
        @DrawableRes val icon: Int,
        @ColorInt val iconColor: Int,
        @ColorInt val backgroundColor: Int
    )

    /**
     * One id and type pair from a tapped feature, with the layer name used for routing. A cluster
     * feature expands into several of these.
     */
    data class QueriedResult(
        val feature: QueriedFeature,
        val layer: String,
        val featureId: String,
        val featureType: String
    )

    companion object {
        /**
         * The partial source and layer ids are created and removed only by addRunsStatusesToStyle.
         */
        const val GEO_SOURCE_PARTIALLY_OPEN = "local_partial_open"
        const val LAYER_PARTIALLY_OPEN_RUNS = "local_partially_open_runs"
        /**
         * Style layer ids that new layers are placed below. The contour layer anchors the run
         * mask, and the relations text layer anchors the amenity icons.
         */
        const val LAYER_CONTOUR_ELEVATION = "contour elevation"
        const val LAYER_RELATIONS_TEXT = "Relations text"

        /**
         * Also the prefix of both amenity layer ids. The tap handler compares source names against
         * it and against its clustered form.
         */
        const val GEO_SOURCE_AMENITIES = "local_amenities"

        const val GEO_SOURCE_USER_TRACK = "local_user_track"

        /**
         * Image ids are built from this prefix, an amenity string and an optional dark postfix.
         * The cluster expression tests for the postfix as a substring.
         */
        const val ICON_IMAGE_PREFIX = "ic_map_icon_"
        const val ICON_IMAGE_DARK_POSTFIX = "_dark"

        /**
         * Feature property names shared by mapAmenities, the cluster properties and the tap
         * handler. Renaming one has to stay consistent across all three.
         */
        const val PROPERTY_SLOPES_ID = "slopes_id"
        const val PROPERTY_TYPE = "type"
        const val PROPERTY_BASE_ID = "slopes_base_id"
        const val PROPERTY_BUILDING_ID = "slopes_building_id"
        const val PROPERTY_AMENITIES = "amenities"
        const val PROPERTY_OPERATOR_SLOPES_ID = "operator_slopes_id"
        const val PROPERTY_IMAGE_POSTFIX = "image_postfix"

        /**
         * The separator put before each child value by the cluster concat, and split on again in
         * the tap handler.
         */
        const val DOUBLE_VERTICAL_BAR = "||"
        const val DASH = "-"
        /**
         * Added to the amenity source id to name the cluster layer. The tap handler adds it again
         * to rebuild that name.
         */
        const val CLUSTERED_POSTFIX = "_clustered"

        /**
         * Appended to a lift id to form the JSON data that identifies its bottom and top status
         * markers.
         */
        const val START_POSTFIX = "_start"
        const val END_POSTFIX = "_end"

        /**
         * Keys are the image ids the style asks for. The amenity entries cover every ordered
         * subset of the letters t, f, b and m, which is 15 subsets, each in light and dark for 30
         * entries. The rest are base, building, status and gate icons.
         */
        private val imageMap = mapOf(
            ICON_IMAGE_PREFIX + "t" to R.drawable.ic_map_icon_t,
            ICON_IMAGE_PREFIX + "t" + ICON_IMAGE_DARK_POSTFIX to R.drawable.ic_map_icon_t_dark,
            ICON_IMAGE_PREFIX + "f" to R.drawable.ic_map_icon_f,
            ICON_IMAGE_PREFIX + "f" + ICON_IMAGE_DARK_POSTFIX to R.drawable.ic_map_icon_f_dark,
            ICON_IMAGE_PREFIX + "b" to R.drawable.ic_map_icon_b,
            ICON_IMAGE_PREFIX + "b" + ICON_IMAGE_DARK_POSTFIX to R.drawable.ic_map_icon_b_dark,
            ICON_IMAGE_PREFIX + "m" to R.drawable.ic_map_icon_m,
            ICON_IMAGE_PREFIX + "m" + ICON_IMAGE_DARK_POSTFIX to R.drawable.ic_map_icon_m_dark,
            ICON_IMAGE_PREFIX + "tf" to R.drawable.ic_map_icon_tf,
            ICON_IMAGE_PREFIX + "tf" + ICON_IMAGE_DARK_POSTFIX to R.drawable.ic_map_icon_tf_dark,
            ICON_IMAGE_PREFIX + "tb" to R.drawable.ic_map_icon_tb,
            ICON_IMAGE_PREFIX + "tb" + ICON_IMAGE_DARK_POSTFIX to R.drawable.ic_map_icon_tb_dark,
            ICON_IMAGE_PREFIX + "tm" to R.drawable.ic_map_icon_tm,
            ICON_IMAGE_PREFIX + "tm" + ICON_IMAGE_DARK_POSTFIX to R.drawable.ic_map_icon_tm_dark,
            ICON_IMAGE_PREFIX + "fb" to R.drawable.ic_map_icon_fb,
            ICON_IMAGE_PREFIX + "fb" + ICON_IMAGE_DARK_POSTFIX to R.drawable.ic_map_icon_fb_dark,
            ICON_IMAGE_PREFIX + "fm" to R.drawable.ic_map_icon_fm,
            ICON_IMAGE_PREFIX + "fm" + ICON_IMAGE_DARK_POSTFIX to R.drawable.ic_map_icon_fm_dark,
            ICON_IMAGE_PREFIX + "bm" to R.drawable.ic_map_icon_bm,
            ICON_IMAGE_PREFIX + "bm" + ICON_IMAGE_DARK_POSTFIX to R.drawable.ic_map_icon_bm_dark,
            ICON_IMAGE_PREFIX + "tfb" to R.drawable.ic_map_icon_tfb,
            ICON_IMAGE_PREFIX + "tfb" + ICON_IMAGE_DARK_POSTFIX to R.drawable.ic_map_icon_tfb_dark,
            ICON_IMAGE_PREFIX + "tfm" to R.drawable.ic_map_icon_tfm,
            ICON_IMAGE_PREFIX + "tfm" + ICON_IMAGE_DARK_POSTFIX to R.drawable.ic_map_icon_tfm_dark,
            ICON_IMAGE_PREFIX + "tbm" to R.drawable.ic_map_icon_tbm,
            ICON_IMAGE_PREFIX + "tbm" + ICON_IMAGE_DARK_POSTFIX to R.drawable.ic_map_icon_tbm_dark,
            ICON_IMAGE_PREFIX + "fbm" to R.drawable.ic_map_icon_fbm,
            ICON_IMAGE_PREFIX + "fbm" + ICON_IMAGE_DARK_POSTFIX to R.drawable.ic_map_icon_fbm_dark,
            ICON_IMAGE_PREFIX + "tfbm" to R.drawable.ic_map_icon_tfbm,
            ICON_IMAGE_PREFIX + "tfbm" + ICON_IMAGE_DARK_POSTFIX to R.drawable.ic_map_icon_tfbm_dark,
            "ic_map_base" to R.drawable.ic_map_base,
            "ic_map_building" to R.drawable.ic_map_building,
            "ic_map_building_outside" to R.drawable.ic_map_building_outside,
            "ic_map_status_open" to R.drawable.ic_map_status_open,
            "ic_map_status_closed" to R.drawable.ic_map_status_closed,
            "ic_map_status_scheduled" to R.drawable.ic_map_status_scheduled,
            "ic_map_status_hold" to R.drawable.ic_map_status_hold,
            "ic_map_status_partial" to R.drawable.ic_map_status_partial,
            "ic_map_gate" to R.drawable.ic_map_gate,
            "ic_map_gate_dark" to R.drawable.ic_map_gate_dark
        )
    }
}
