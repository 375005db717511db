/*
 * Wraps a map view to set up its chrome and gestures, load day or night styles, and sort the
 * style's layers into shared maps of layer id to layer type. The apply methods then use those maps
 * to restyle whole groups at once: visibility and opacity, label text, units, hillshade,
 * projection and terrain. categorizeStyleLayers, applyVisibility, applySymbolVisibility and
 * applyPeakLabels all read currentStyle and return early while it is null, so they only act once a
 * style has been stored there. Gesture callbacks keep the scaling flag and the per-gesture pitch
 * state, and they report camera idle and ready events to the listener. Subclasses react to style,
 * image and lifecycle events through the empty open hooks.
 */
package app.hillshade

import com.mapbox.maps.plugin.annotation.generated.CircleAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationType
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.attribution.AttributionPlugin
import com.mapbox.maps.plugin.attribution.generated.AttributionSettings
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import app.camera.CameraAnimationsHelper
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin
import com.mapbox.maps.plugin.compass.CompassPlugin
import terrain.DemService
import app.style.expression.ExpressionValue
import app.expressions.InterpolateBuilder
import app.expressions.SourceLookup
import app.expressions.StyleExpressionBuilder
import app.geo.GeoUtils
import com.mapbox.maps.plugin.gestures.MoveGestureDetector
import com.mapbox.maps.plugin.gestures.StandardScaleGestureDetector
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.OnScaleListener
import com.mapbox.maps.plugin.gestures.OnShoveListener
import app.layerlookup.LayerLookup
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.HillshadeLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import app.map4.MapAnnotationController
import app.map4.OpenRuns
import app.mapview.MapViewAnnotations
import app.math.MathUtils
import app.records.MapStyle
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin
import com.mapbox.maps.plugin.scalebar.ScaleBarImpl
import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings
import app.sources.DemSource
import com.mapbox.maps.extension.style.sources.generated.RasterDemSource
import app.startup.CoroutineLauncher
import kotlinx.coroutines.Job
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility as LayerVisibility
import com.mapbox.maps.extension.style.projection.generated.ProjectionName
import com.mapbox.maps.extension.style.layers.properties.PropertyValue
import app.theme.ThemeUtils
import app.stats2.MetricType
import app.values.ValueConverter

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.google.android.gms.internal.measurement.g2_2
import com.mapbox.bindgen.Value
import com.mapbox.common.Cancelable
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.MapboxStyleException
import com.mapbox.maps.Style
import com.mapbox.maps.StyleImageMissing
import com.mapbox.maps.StyleImageMissingCallback
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationAnchorConfig
import com.mapbox.maps.dsl.cameraOptions
import com.mapbox.maps.viewannotation.geometry
import com.mapbox.maps.viewannotation.viewAnnotationOptions

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View

import java.util.Locale

import kotlin.math.abs

/**
 * Base for map controllers that hold the layer bookkeeping and style logic. Its constructor
 * registers the object itself as a gesture, camera-change and camera-animation listener, so an
 * instance starts getting callbacks as soon as it is built.
 */
abstract class SlopesMapController(
    val mapView: MapView, val mapboxMap: MapboxMap, private val listener: MapStateListener, val demService: DemService
) : StyleImageMissingCallback, OnMoveListener, OnScaleListener, OnShoveListener {
    companion object {
        /**
         * Only layerId of each spec is read here. applyTerrain sets the same zoom-based hillshade
         * exaggeration on all three of these layers.
         */
        @JvmField
        val hillshadeLayers = listOf(
            HillshadeLayerSpec("terrain_hillshade", 305.0, 0.55), HillshadeLayerSpec("terrain_hillshade_west", 260.0, 0.25), HillshadeLayerSpec("terrain_hillshade_north", 350.0, 0.25)
        )

        @JvmField
        val hillshadeExaggerationSteps = listOf(1.0, 6.0)

        /**
         * The layer maps in this companion map a style layer id to its layer type ("fill",
         * "circle", "line" or "symbol"). Being companion fields, they are shared by every
         * controller instance. categorizeStyleLayers only adds entries or overwrites existing
         * ones, and nothing shown ever removes them.
         */
        @JvmField
        val peakLabelLayers = LinkedHashMap<String, String>()

        @JvmField
        val borderLineLayers = LinkedHashMap<String, String>()

        @JvmField
        val borderCircleLayers = LinkedHashMap<String, String>()

        /**
         * Layers whose source-layer is runs or areas. These are the only layers that get the
         * per-feature opacity expression from buildOpacityExpression.
         */
        @JvmField
        val trackedLayers = LinkedHashMap<String, String>()

        @JvmField
        val liftLayers = LinkedHashMap<String, String>()

        @JvmField
        val walkwayLayers = LinkedHashMap<String, String>()

        @JvmField
        val gateLayers = LinkedHashMap<String, String>()
        @JvmField
        val ropeLayers = LinkedHashMap<String, String>()
        @JvmField
        val relationLayers = LinkedHashMap<String, String>()
        @JvmField
        val labelLayers = LinkedHashMap<String, String>()
        @JvmField
        val baseLayers = LinkedHashMap<String, String>()
        @JvmField
        val zoneLayers = LinkedHashMap<String, String>()

        /** The atmosphere's fog range (start and end, in map units from the centre). */
        @JvmField
        val atmosphereRange = listOf(0.5, 10.0)

        /**
         * Builds a linear zoom interpolation between two stops, for example (12, 2) and (16, 6),
         * which gives 4 at zoom 14. The stop inputs must ascend, so zoomLow has to be below
         * zoomHigh.
         */
        @JvmStatic
        fun buildInterpolateExpression(zoomLow: Double, zoomHigh: Double, low: Int, high: Int): ExpressionValue {
            val expr = InterpolateBuilder("interpolate")
            expr.linear()
            expr.zoom()
            // The stops are added in order, low first and then high, by invoking InterpolateStop
            // on the builder.
            InterpolateStop(zoomLow, low, 0).invoke(expr)
            InterpolateStop(zoomHigh, high, 1).invoke(expr)
            return expr.build()
        }

        @JvmStatic
        fun createCircleAnnotation(m: MapAnnotationController, s : String): CircleAnnotationManager {
            // Asks the map view's annotation host to create a circle group with the given config,
            // then casts the result to the concrete manager type.
            return MapViewAnnotations.annotationsHost(m.mapView).createGroup(AnnotationType.CircleAnnotation, AnnotationConfig(s)) as CircleAnnotationManager
        }

        @JvmStatic
        fun createPointAnnotation(m: MapAnnotationController, s : String): PointAnnotationManager {
            val point = MapViewAnnotations.annotationsHost(m.mapView).createGroup(AnnotationType.PointAnnotation, AnnotationConfig(s)) as PointAnnotationManager
            // With overlap allowed and placement ignored, these icons are never hidden by
            // collision with other symbols, and they never push other symbols away.
            point.setLayerProperty("icon-allow-overlap", ValueConverter.toValue(true))
            point.setLayerProperty("icon-ignore-placement", ValueConverter.toValue(true))
            return point
        }

        /**
         * Every device language other than Japanese falls back to English. For example, "de" gives
         * Locale.ENGLISH.
         */
        @JvmStatic
        fun getPreferredLocale(): Locale {
            val deviceLocale = Locale.getDefault().language // e.g. "ja", "en", "de", "es"
           return when(deviceLocale) {
                Locale.JAPANESE.language -> Locale.JAPANESE
                else -> Locale.ENGLISH
            }
        }

        /**
         * Returns either a constant opacity or a "case" expression for the tracked layers. The
         * floor value min is at most d1. Line layers keep 0.2, or d1 if that is lower, while other
         * types floor at 0. For example, a line layer with d1 = 1.0 has min 0.2, and with d1 = 0.1
         * it has min 0.1.
         */
        @JvmStatic
        fun buildOpacityExpression(c: Layer, j: OpenRuns?, d1: Double): ExpressionValue {
            // Lines keep a faint minimum opacity, everything else can go fully transparent
            val min = minOf(if (c is LineLayer) 0.2 else 0.0, d1)
            // With no filter, every feature uses the plain opacity.
            if (j == null) {
                return ExpressionValue(d1)
            }
            val trailIds = j.trailIds
            val resortIds = j.resortIds
            // The order of these checks matters. Having resort ids but no trail ids dims the whole
            // layer to min. Having no resort ids at all leaves the whole layer at d1, whatever the
            // trail ids are.
            if (trailIds.isEmpty() && resortIds.isNotEmpty()) {
                return ExpressionValue(min)
            }
            if (resortIds.isEmpty()) {
                return ExpressionValue(d1)
            }
            // The result has the shape [case, [! resort test], d1, [in trail test], d1, min].
            // Features that fail the resort test keep d1, features that match the trail ids keep
            // d1, and all other features drop to min.
            val opacityExpr = StyleExpressionBuilder("case")
            // IdListBlock writes its arguments for the resort ids into a "!" builder, so the first
            // case condition is the negation of whatever that block produces.
            val notTrailFilter = IdListBlock(resortIds, 11)
            run {
                val builder = StyleExpressionBuilder("!")
                notTrailFilter.invoke(builder)
                opacityExpr.list.add(builder.build())
            }
            opacityExpr.number(d1)

            val allowedTrailIdsFilter = IdListBlock(trailIds, 12)
            run{
                val builder = StyleExpressionBuilder("in")
                allowedTrailIdsFilter.invoke(builder)
                opacityExpr.list.add(builder.build())
            }
            opacityExpr.number(d1)
            opacityExpr.number(min)
            return opacityExpr.build()
        }

    }

    /**
     * The style URL last requested from loadStyleUri. applyMapStyle compares against it so it does
     * not start a second load of a URL that is already pending.
     */
    var styleUrl: String? = null
    var styleImageCancelable: Cancelable? = null
    /**
     * terrainEnabled and exaggerationActive must both be true for 3D terrain, pitch gestures and
     * the zoom-based pitch. exaggerationActive alone is enough to choose the globe projection.
     */
    var terrainEnabled = false
    /**
     * Chooses feet over metres in peak labels and contours. It is changed only through applyUnits,
     * which also refreshes everything that depends on it.
     */
    var imperial = false
    var slopeContourSource: ContourSource? = null
    var exaggerationActive = false
    var animateCameraPitch = false
    /**
     * Holds the pitch that applyTerrain is animating towards. It is cleared before each new pitch
     * change and only set on the animated path.
     */
    var pendingPitch: Double? = null
    var pitchOverride: Double? = null
    /**
     * True between onScaleBegin or onScale and onScaleEnd.
     */
    var scaling = false  // Track map scaling gesture
    var loadJob: Job? = null
    /**
     * Passed as the OpenRuns argument of buildOpacityExpression for every tracked layer. When it
     * is null, those layers use a constant opacity.
     */
    var layerFilterRange: OpenRuns? = null
    var layerVisibilityMap: LinkedHashMap<String, String>? = null
    /**
     * applyUnits only rebuilds the peak labels while this is true.
     */
    var styleApplied = false
    /**
     * The style that the apply methods act on. Most of them return early without doing anything
     * while it is null.
     */
    var currentStyle: Style? = null
    /**
     * lastDownTime and followsAutoPitch are written by onScale once per scale gesture.
     */
    val scaleBarGestureState = ScaleBarGestureState(4)
    val cameraChangedSubscription: Cancelable
    /**
     * The last opacity set by applyVisibility: 0.5 when muted, 1.0 otherwise.
     */
    var layerOpacity: Double = 1.0
    val dispatcher = CoroutineLauncher.create()

    val context: Context

    init {
        // The compass is turned off outright. The !! means the plugin must be installed on the map
        // view, or construction throws.
        val compass = mapView.getPlugin<CompassPlugin>("MAPBOX_COMPASS_PLUGIN_ID")!!
        compass.setEnabled(false)
        val attribution = mapView.getPlugin<AttributionPlugin>("MAPBOX_ATTRIBUTION_PLUGIN_ID")!!
        val config = attribution.config
        // Attribution is rebuilt from its current settings with only the enabled flag set to
        // false. It is skipped when attribution is already disabled.
        if (config.enabled) {
            Color.parseColor("#FF1E8CAB")
            attribution.config = AttributionSettings(
                false,
                config.iconColor,
                config.position,
                config.marginLeft,
                config.marginTop,
                config.marginRight,
                config.marginBottom,
                config.clickable
            )
            attribution.refresh()
        }

        // The scale bar is turned off the same way. Any pending scale bar refresh is cancelled
        // first, and then the view itself is disabled too.
        val scaleBar = mapView.getPlugin<ScaleBarPlugin>("MAPBOX_SCALEBAR_PLUGIN_ID")!!
        if (scaleBar.options.enabled) {
            scaleBar.pending?.cancel()
            val z = scaleBar.options
            val y = ScaleBarSettings(
                false,
                z.position,
                z.marginLeft,
                z.marginTop,
                z.marginRight,
                z.marginBottom,
                z.textColor,
                z.primaryColor,
                z.secondaryColor,
                z.borderWidth,
                z.height,
                z.textBarMargin,
                z.textBorderWidth,
                z.textSize,
                z.isMetricUnits,
                z.distanceUnits,
                z.refreshInterval,
                z.showTextBorder,
                z.ratio,
                z.useContinuousRendering
            )
            scaleBar.options = y
            scaleBar.view.setEnable(false)
        }

        // Pitch gestures start disabled. applyTerrain switches them on only when terrain with
        // exaggeration is in use.
        g2_2.E(mapView).setPitchEnabled(false)
        val moveGestures = g2_2.E(mapView)
        // Each listener is added only when isDetached returns false for the matching add call
        // name.
        if (!moveGestures.isDetached("addOnMoveListener")) {
            moveGestures.moveListeners.add(this)
        }
        val scaleGestures = g2_2.E(mapView)
        if (!scaleGestures.isDetached("addOnScaleListener")) {
            scaleGestures.scaleListeners.add(this)
        }
        val shoveGestures = g2_2.E(mapView)
        if (!shoveGestures.isDetached("addOnShoveListener")) {
            shoveGestures.shoveListeners.add(this)
        }
        // Adds this controller to the camera animation listeners and subscribes it to camera
        // changes. cameraChangedSubscription keeps the handle to that subscription.
        CameraAnimationsHelper.getCamera(mapView).listeners.add(CameraGestureCallback(1, this))
        context = mapView.context
        cameraChangedSubscription =
            mapboxMap.subscribeCameraChanged(CameraChangedHandler(15, this))
        layerOpacity = 1.0
    }

    // Looks up a style layer of the requested type and warns when it is missing or of another type
    private inline fun <reified T : Layer> Style.findLayer(layerId: String): T? {
        // The lookup result is safe-cast to T, so a missing layer and a layer of a different type
        // both come back as null and both log the warning.
        val layer = LayerLookup.findLayer(this, layerId) as? T
        if (layer == null) {
            MapboxLogger.logW("Mbgl-LayerUtils", "Given layerId = $layerId is not requested type in Layer")
        }
        return layer
    }

    /**
     * Sorts every layer of currentStyle into the companion maps using its type and its
     * source-layer property. When z is true, it also subscribes this controller to missing-image
     * events, which arrive in run.
     */
    open fun categorizeStyleLayers(z: Boolean) {
        val style = currentStyle ?: return
        // The previous missing-image subscription is always cancelled. When z is false, no new one
        // is made, so missing images are no longer reported after this call.
        styleImageCancelable?.cancel()
        // Subscribing to missing style image callbacks
        if (z)
        styleImageCancelable = mapboxMap.subscribeStyleImageMissing(this)

        // Layers whose id starts with "blocker" are never categorised, so the apply methods never
        // touch them.
        val layers = style.styleLayers.filter {
            !it.id.startsWith("blocker")
        }
        // allowedSources decides which "border..." circle and line layers count as borders.
        // peakLabelSources decides which symbol layers with a text field count as peak labels;
        // note that it includes area-labels and leaves out ropes.
        val allowedSources = listOf("runs","areas","lifts","walkways","ropes")
        val peakLabelSources = listOf("runs","areas","lifts","walkways","area-labels")

        layers.forEach {
            when (it.type) {
                "fill" -> {
                    val layer = style.findLayer<FillLayer>(it.id) ?: return@forEach
                    val layerId = layer.id
                    // Fill layers are only bucketed for these five source-layers. A fill on any
                    // other source-layer, such as lifts, is ignored.
                    when (Layer.getPropertyValue(layer, "source-layer", String::class.java)) {
                        "runs", "areas"-> {
                            trackedLayers[layerId] = it.type  // Generic fill layer for runs/areas
                        }
                        "bases" -> baseLayers[layerId] = it.type
                        "zones" -> zoneLayers[layerId] = it.type  // Zone area fills
                        "relations" -> relationLayers[layerId] = it.type
                        else -> {}
                    }
                }
                "circle" -> {
                    val layer = style.findLayer<CircleLayer>(it.id) ?: return@forEach
                    val layerId = layer.id
                    // The id is compared in lower case, so "Border runs" and "border-runs" both
                    // match. The source-layer must also be one of allowedSources.
                    if (layerId.lowercase(Locale.ENGLISH).startsWith("border") &&
                        allowedSources.contains(Layer.getPropertyValue(layer, "source-layer", String::class.java))
                    ) {
                        // Border circles go into both border maps with the value "circle".
                        // applyVisibility only handles "line" entries in borderLineLayers, so
                        // these circles are actually toggled through borderCircleLayers.
                        borderLineLayers[layerId] = it.type
                        borderCircleLayers[layerId] = it.type
                    } else {
                        when (Layer.getPropertyValue(layer, "source-layer", String::class.java)) {
                            "runs", "areas"-> {
                                trackedLayers[layerId] = it.type
                            }

                            "gates" -> {
                                gateLayers[layerId] = it.type
                            }

                            "lifts" -> {
                                liftLayers[layerId] = it.type
                            }

                            "ropes" -> {
                                ropeLayers[layerId] = it.type
                            }

                            "walkways" -> {
                                walkwayLayers[layerId] = it.type
                            }
                            "bases" -> {
                                baseLayers[layerId] = it.type
                            }
                            "relations" -> {
                                relationLayers[layerId] = it.type
                            }
                            else -> {}
                        }
                    }
                }

                "line" -> {
                    val layer = style.findLayer<LineLayer>(it.id) ?: return@forEach
                    val layerId = layer.id
                    // Capture all border layers
                    if (layerId.lowercase(Locale.ENGLISH).startsWith("border") && allowedSources.contains(Layer.getPropertyValue(layer, "source-layer", String::class.java))) {
                        borderLineLayers[layerId] = it.type
                    } else {
                        when (Layer.getPropertyValue(layer, "source-layer", String::class.java)) {
                            "runs", "areas"-> {
                                trackedLayers[layerId] = it.type
                            }

                            "gates" -> {
                                gateLayers[layerId] = it.type
                            }

                            "lifts" -> {
                                liftLayers[layerId] = it.type
                            }

                            "ropes" -> {
                                ropeLayers[layerId] = it.type
                            }

                            "walkways" -> {
                                walkwayLayers[layerId] = it.type
                            }
                            "bases" -> {
                                baseLayers[layerId] = it.type
                            }
                            "relations" -> {
                                relationLayers[layerId] = it.type
                            }
                            else -> {}
                        }
                    }
                }
                "symbol" -> {
                    val layer = style.findLayer<SymbolLayer>(it.id) ?: return@forEach
                    val layerId = layer.id
                    // Any symbol layer with a text field on one of these source-layers becomes a
                    // peak label. That includes runs, so labelled run symbols skip the tracked
                    // bucket.
                    if (peakLabelSources.contains(Layer.getPropertyValue(layer, "source-layer", String::class.java)) && layer.textFieldExpression() != null) {
                        peakLabelLayers[layerId] = it.type
                    } else {
                        when (Layer.getPropertyValue(layer, "source-layer", String::class.java)) {
                            "runs", "areas"-> {
                                // The layer with this exact id is left out of the tracked layers,
                                // so applyVisibility does not change its opacity or visibility.
                                if (layerId != "Run arrow") {
                                    trackedLayers[layerId] = it.type
                                }
                            }

                            "gates" -> {
                                gateLayers[layerId] = it.type
                            }

                            "lifts" -> {
                                liftLayers[layerId] = it.type
                            }

                            "walkways" -> {
                                walkwayLayers[layerId] = it.type
                            }
                            "bases-labels" -> {
                                // Base and relation symbols are bucketed as labels only when they
                                // have a text field. Icon-only symbols on these source-layers are
                                // ignored.
                                if (layer.textFieldExpression() != null)
                                    labelLayers[layerId] = it.type
                            }
                            "relations-labels" -> {
                                if (layer.textFieldExpression() != null)
                                    labelLayers[layerId] = it.type
                            }
                            else -> {}
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Applies the units first, so imperial is already up to date when the new style's labels are
     * built. Then it picks a style URL and starts loading it if it differs from both the loaded
     * and the requested style.
     */
    fun applyMapStyle(g: MapStyle, z: Boolean, metricType: MetricType) {
        applyUnits(metricType)
        // The night URL is used only when z is true and the system is in dark mode. Every other
        // case uses the day URL.
        val s = if (z) {
            if (ThemeUtils.isDarkMode(context.resources))
                g.nightStyleUrl
             else {
                g.dayStyleUrl
            }
        } else {
            g.dayStyleUrl
        }

        // z2 records whether no style had been set before this call, and it is passed on to
        // StyleLoadedListener.
        val z2 = currentStyle == null
        val style = currentStyle
        // A reload happens only when s differs from the current style's URI and from the last
        // requested URL. This stops a repeat call from reloading an unchanged style or asking
        // again for a load that is already in progress.
        if (style?.styleURI != s && styleUrl != s) {
            this.styleUrl = s
            // The contour source belongs to the old style. Its coroutine scope is cancelled and
            // its job map cleared before it is dropped, so no pending work continues against the
            // style being replaced.
            slopeContourSource?.apply {
                CoroutineLauncher.cancel(scope)
                pendingJobs.clear()
            }
            slopeContourSource = null
            // Subclasses are told about the reset before the new load starts.
            onStyleReset()
            mapboxMap.loadStyleUri(s, StyleLoadedListener(this, z2))
        }
    }

    open fun onStyleReset() {}

    /** Set once a style has loaded (StyleLoadedListener); markers wait for it. */
    var styleLoaded = false

    /**
     * True only when the loaded flag has been set and a style is also stored in currentStyle.
     */
    val styleReady: Boolean
        get() = styleLoaded && currentStyle != null

    /** Called when a style has loaded, before the hillshade, terrain and labels are applied to it. */
    open fun onStyleLoaded(style: Style, force: Boolean) {}

    open fun onReady() {}

    open fun onVisibilityChanged(isVisible: Boolean) {}

    open fun onDestroy() {}

    final override fun onScaleBegin(detector: StandardScaleGestureDetector) {
        scaling = true
    }

    /**
     * The start of a drag is reported to the listener as camera idle, and the end of the drag as
     * ready.
     */
    final override fun onMoveBegin(detector: MoveGestureDetector) {
        getListener().onCameraIdle()
    }

    /**
     * Clears the scaling flag before reporting ready, so the listener sees the gesture as
     * finished.
     */
    final override fun onScaleEnd(detector: StandardScaleGestureDetector) {
        scaling = false
        getListener().onReady()
    }

    final override fun onMoveEnd(detector: MoveGestureDetector) {
        getListener().onReady()
    }

    /**
     * Returning false leaves the move to the default gesture handling.
     */
    override fun onMove(p0: MoveGestureDetector): Boolean {
        return false
    }

    /** Two-finger drags change the pitch through the scale gesture; the shove steps need nothing. */
    override fun onShoveBegin(detector: com.mapbox.maps.plugin.gestures.ShoveGestureDetector) {}

    override fun onShove(detector: com.mapbox.maps.plugin.gestures.ShoveGestureDetector) {}

    override fun onShoveEnd(detector: com.mapbox.maps.plugin.gestures.ShoveGestureDetector) {}

    /**
     * Works out once per scale gesture whether the camera was following the automatic pitch when
     * the gesture began. The result is stored in scaleBarGestureState.
     */
    final override fun onScale(detector: StandardScaleGestureDetector) {
        scaling = true
        val cameraState = mapboxMap.cameraState
        // Once per gesture, remember whether the pitch still follows the zoom-based terrain pitch
        val useMapPitch = terrainEnabled && exaggerationActive
        val pitch = cameraState.pitch
        val zoom = cameraState.zoom
        // Every event in one touch gesture shares the same down time. Once a down time has been
        // recorded, later events of the same gesture return here without recomputing anything.
        val z = detector.motionEvent?.downTime
        if (z != null) {
            // When the event has no down time, this check is skipped. The state is then recomputed
            // on every event, and lastDownTime is stored as null.
            val lastDownTime = scaleBarGestureState.lastDownTime as Long?
            if (lastDownTime != null && z == lastDownTime) {
                return
            }
        }
        scaleBarGestureState.lastDownTime = z
        // followsAutoPitch is true without terrain, or when the pitch is within 2 degrees of the
        // zoom-based pitch. For example, at zoom 13.25 the automatic pitch is 0.5 × 30 + 50 = 65,
        // so a pitch of 66.5 follows it and a pitch of 70 does not.
        scaleBarGestureState.followsAutoPitch =
            !useMapPitch || (abs(pitch - (MathUtils.clamp((zoom - 11.0) / 4.5, 0.0, 1.0) * 30.0 + 50.0))) <= 2.0

    }

    open fun applyVisibilityStyle(style: Style, b: Boolean) {}

    /**
     * Rebuilds the text of the "Peak Labels" layer for the preferred language and the current
     * units. It does nothing if that layer is missing or is not a symbol layer.
     */
    fun applyPeakLabels(style: Style) {
        val layerId = "Peak Labels"
        if (!style.styleLayerExists(layerId)) return

        val layer = style.findLayer<SymbolLayer>(layerId) ?: return
        // lang is only ever "ja" or "en", so the name is read from name_ja or name_en.
        val lang = getPreferredLocale().language
        // The feature property to read switches with the units. For example, a feature with
        // elevation_m = 2450 gives the text "2450m", with no space before the unit.
        val key = if (imperial) "elevation_ft" else "elevation_m"
        val unit = if (imperial) "ft" else "m"

        // Localized name, falling back to the plain name
        val nameExpr = StyleExpressionBuilder("coalesce").apply {
            get("name_$lang")
            get("name")
        }.build()

        // Elevation followed by its unit
        val elevationExpr = StyleExpressionBuilder("concat").apply {
            get(key)
            text(unit)
        }.build()

        // The expression has the form [case, has(key), <pair output>, name]. Features that have
        // the elevation property take the output that ExpressionPairBlock builds from the
        // elevation and name expressions, and all other features show only the name.
        val labelExpr = StyleExpressionBuilder("case").apply {
            has(key)
            subExpression(ExpressionPairBlock(1, elevationExpr, nameExpr))
            add(nameExpr)
        }.build()

        layer.textField(
            labelExpr
        )
    }

    open fun refreshMap() {}

    /**
     * Adds a view annotation at the location, passing i as the layout the manager inflates.
     * Overlap is allowed, camera padding is ignored, and the only allowed anchor is the one given.
     * f1 scales the view evenly.
     */
    fun addViewAnnotation(location: LocationCoordinate2D, i: Int, anchor: ViewAnnotationAnchor, f1: Float): View? {
        val viewAnnotationManager = mapView.viewAnnotationManager
        val m = viewAnnotationOptions {
            geometry(GeoUtils.toPoint(location))
            allowOverlap(true)
            ignoreCameraPadding(true)
            variableAnchors(listOf(
                ViewAnnotationAnchorConfig.Builder().anchor(anchor).build()))
        }
        // The manager can return null, in which case no scaling is applied and null is returned to
        // the caller.
        val view = viewAnnotationManager.addViewAnnotation(i, m)
        // Scaling is applied only when the factor is not 1. For example, f1 = 0.8 shrinks the view
        // to 80 % in both directions.
        if (f1 != 1f)
            view?.apply{
                scaleX = f1
                scaleY = f1
            }
        return view
    }


    open fun getListener(): MapStateListener {
        return listener
    }

    /**
     * Returns the pitch to use at zoom d1. It is 0 when terrain is off or zoom is below 7.
     * Otherwise it is d2 when d2 is at least 1, and the zoom-based pitch if not.
     */
    fun computePitch(d1: Double, d2:Double?): Double {
        return if (!terrainEnabled || d1 < 7) {
            // If terrain is disabled or zoomed far out, keep the map flat
            0.0
        } else {
            // A d2 below 1 is treated as no override. For example, d2 = 0.5 falls through to the
            // zoom formula.
            d2 ?.let { v ->
                if (v >= 1) {
                    return v
                }
            }
            // Pitch grows from 50 to 80 degrees as zoom goes from 11 to 15.5
            MathUtils.clamp((d1 - 11.0)/4.5, 0.0, 1.0) * 30 + 50
        }
    }

    /**
     * Moves an existing view annotation to a new location. These options set only the geometry; a
     * null view is ignored.
     */
    fun updateViewAnnotation(view: View?, location: LocationCoordinate2D) {
        if (view == null) return
        val viewAnnotationManager = mapView.viewAnnotationManager
        val m = viewAnnotationOptions {
            geometry(GeoUtils.toPoint(location))
        }
        viewAnnotationManager.updateViewAnnotation(view, m)
    }

    /**
     * Entry point for the style's missing-image events, which only arrive after
     * categorizeStyleLayers(true) has subscribed to them. It passes just the image id on to the
     * subclass hook.
     */
    final override fun run(styleImageMissing: StyleImageMissing) {
        val imageId = styleImageMissing.imageId
        onImageMissing(imageId)
    }

    open fun onImageMissing(s: String) {

    }

    /**
     * Cleans up an annotation group and removes it from the map view's annotation host.
     */
    fun removeAnnotation(c : AnnotationManager<*, *, *>?) {
        c?.also {annotation ->
            val group = annotation
            group.cleanUp()
            val managers = MapViewAnnotations.annotationsHost(mapView).managers
            // Searches the host's manager list for the entry whose get() returns this same group.
            // Entries whose get() returns null are skipped, and only the first match is removed.
            managers.withIndex().firstOrNull { (_, ref) ->
                val ann = ref.get() ?: return@firstOrNull false
                ann == annotation
            }?.also { (index, _) ->
                managers.removeAt(index)
                // onDestroy runs only when the group was found in the list. A group that was not
                // registered is cleaned up but not destroyed.
                group.onDestroy()
            }
        }
    }

    /**
     * Sets up the projection, hillshade exaggeration, terrain and pitch to match the two terrain
     * flags. With z true, it moves the camera itself and returns null. With z false, it returns
     * the new pitch for the caller to apply. It returns null when the pitch is unchanged or when
     * no style is loaded.
     */
    fun applyTerrain(z : Boolean): Double? {
        val style = currentStyle ?: return null
        val useExaggeration = terrainEnabled && exaggerationActive
        // The projection depends only on exaggerationActive. That means globe can be selected even
        // while terrainEnabled is false.
        val projectionName = if (exaggerationActive) ProjectionName.GLOBE else ProjectionName.MERCATOR
        val projection = HashMap<String, PropertyValue<Any?>>()
        projection["name"] = PropertyValue<Any?>("name", projectionName)
        val projectionValues = HashMap<String, Value>()
        for ((key, value) in projection) {
            projectionValues[key] = value.value
        }
        // A failed projection or terrain change throws MapboxStyleException. When projection
        // fails, the steps after it do not run, so pitch gestures, hillshade and terrain keep
        // their previous state.
        val projectionError = style.setStyleProjection(Value(projectionValues)).error
        if (projectionError != null) {
            throw MapboxStyleException("Set projection failed: $projectionError")
        }
        // The pitch gesture is enabled only while terrain with exaggeration is in use.
        g2_2.E(mapView).setPitchEnabled(useExaggeration)
        // Hillshade exaggeration is interpolated by zoom
        val expr = InterpolateBuilder("interpolate")
        // The two stop sets map zoom to hillshade exaggeration. Flat, zoom 13 is halfway from 12
        // to 14 and gives 0.58 + 0.5 × 0.31 = 0.735. With terrain, the ramp runs from 13.1 to 16.
        expr.linear()
        expr.zoom()
        if (useExaggeration) {
            expr.number(13.1)
            expr.number(0.58)
            expr.number(16.0)
            expr.number(0.84)
        } else {
            expr.number(12.0)
            expr.number(0.58)
            expr.number(14.0)
            expr.number(0.89)
        }
        val exaggerationValue = expr.build()
        // Each hillshade layer in the companion list gets the same expression. Layers missing from
        // the style are skipped without error.
        hillshadeLayers.forEach{
            style.findLayer<HillshadeLayer>(it.layerId)?.setProperty(
                PropertyValue<Any?>("hillshade-exaggeration", exaggerationValue))
        }
        if (useExaggeration) {
            // The DEM source is built and bound to the style only if the style does not already
            // have it, so calling this again does not add a second source.
            if (SourceLookup.findSource(style, "slopes-mapterhorn-dem") == null) {
                val setup = SourceSetupBlock(4)
                val builder = RasterDemSource.Builder("slopes-mapterhorn-dem")
                setup.invoke(builder)
                val source = DemSource("slopes-mapterhorn-dem", 3)
                source.sourceProperties().putAll(builder.properties)
                source.volatileProperties().putAll(builder.volatileProperties)
                source.bindTo(style)
            }
            // The terrain uses that DEM source with exaggeration 1.0.
            val terrain = HashMap<String, PropertyValue<Any?>>()
            terrain["exaggeration"] = PropertyValue<Any?>("exaggeration", 1.0)
            val terrainValues = HashMap<String, Value>()
            terrainValues["source"] = Value("slopes-mapterhorn-dem")
            for ((key, value) in terrain) {
                terrainValues[key] = value.value
            }
            val terrainError = style.setStyleTerrain(Value(terrainValues)).error
            if (terrainError != null) {
                throw MapboxStyleException("Set terrain failed: $terrainError")
            }
        } else {
            // Turning terrain off clears the style terrain with a null value. The DEM source is
            // left in the style.
            style.setStyleTerrain(Value.nullValue())
        }

        // With terrain on, a flat camera (pitch below 1) is raised to the zoom-based pitch, and
        // any existing tilt is kept. With terrain off, the pitch becomes 0 unless the zoom is 1 or
        // less.
        val pitch = mapboxMap.let { map ->
            when {
                // If terrain enabled and current pitch less than 1, then compute from zoom
                useExaggeration && map.cameraState.pitch < 1.0 -> MathUtils.clamp((map.cameraState.zoom - 11.0) / 4.5, 0.0, 1.0) * 30.0 + 50.0
                // If terrain disabled and current zoom greater than 1, then set to 0
                !useExaggeration && map.cameraState.zoom > 1.0 -> 0.0
                else -> map.cameraState.pitch
            }
        }

        // Nothing else happens when the camera already has the target pitch.
        if (mapboxMap.cameraState.pitch != pitch) {
            pendingPitch = null
            if (z) {
                // The animated path records pendingPitch and reaches the target over 500 ms. The
                // other path sets the pitch at once.
                if (animateCameraPitch) {
                    pendingPitch = pitch
                    CameraAnimationsHelper.getCamera(mapView).animateTo(cameraOptions {
                        pitch(pitch)
                    },
                        MapAnimationOptions(null, 500L, null),
                        PitchAnimatorListener(this, pitch)
                    )
                } else {
                    mapboxMap.setCamera(
                        cameraOptions {
                            pitch(pitch)
                        }
                    )
                }
            }
            // DelayedAction is posted on the main thread 500 ms later whether or not z is true,
            // which matches the length of the animation.
            Handler(Looper.getMainLooper()).postDelayed(DelayedAction(18, this), 500L)
            return if (z) null else pitch
        }
        return null
    }

    /**
     * Switches between imperial and metric only when the setting actually changes, and then
     * updates the peak labels and the contour source.
     */
    fun applyUnits(metricType: MetricType) {
        val b = metricType == MetricType.IMPERIAL
        if (imperial != b) {
            imperial = b
            currentStyle?.let {
                // Labels are rebuilt only once the style has been applied. Before that, the new
                // imperial value is picked up when the labels are first built.
                if (styleApplied)
                    applyPeakLabels(it)
            }
            slopeContourSource?.also {
                val b1 = (b == it.imperial)
                // The contour source is regenerated only when its own units differ. Its pending
                // jobs are cancelled and the whole world region is invalidated, so every contour
                // tile is requested again in the new units.
                if (!b1) {
                    it.imperial = b
                    val g = it.pendingJobs.values
                    g.forEach { job ->
                        job.cancel(null)
                    }
                    it.pendingJobs.clear()
                    it.styleManager.invalidateStyleCustomGeometrySourceRegion("slopes-contour-source", ContourSource.WORLD_BOUNDS)
                }
            }
        }
    }

    /**
     * Applies one visibility mode to all categorised layers. MUTED dims to 0.5, HIDDEN sets layout
     * visibility to none, and VISIBLE shows everything at full opacity.
     */
    fun applyVisibility(visibility: Visibility) {
        val style = currentStyle ?: return
        val d1 = if (visibility == Visibility.MUTED) 0.5 else 1.0
        val h = if (visibility != Visibility.HIDDEN) {
            LayerVisibility.VISIBLE
         } else {
            LayerVisibility.NONE
        }
        // Endpoint circles are only shown while the layers are fully visible
        val endpointVisibility = if (visibility == Visibility.VISIBLE) {
            // Endpoint circles are hidden while MUTED, even though the other layers stay visible
            // at half opacity.
            LayerVisibility.VISIBLE
        } else {
            LayerVisibility.NONE
        }
        layerOpacity = d1
        // Tracked layers get the per-feature opacity expression built with layerFilterRange. For
        // example, MUTED line layers draw matching features at 0.5 and all others at 0.2.
        trackedLayers.forEach { (key, value) ->
            when (value) {
                "line" -> {
                    key.let { layerId ->
                        val layer = style.findLayer<LineLayer>(layerId)
                        layer?.apply {
                            lineOpacity(buildOpacityExpression(layer, layerFilterRange, d1))
                            this.visibility(h)
                        }
                    }
                }
                "circle" -> {
                    key.let { layerId ->
                        val layer = style.findLayer<CircleLayer>(layerId)
                        layer?.apply {
                            setProperty(
                                PropertyValue<Any?>("circle-opacity", buildOpacityExpression(layer, layerFilterRange, d1))
                            )
                            setProperty(
                                PropertyValue<Any?>("circle-stroke-opacity", buildOpacityExpression(layer, layerFilterRange, d1))
                            )
                            this.visibility(h)
                        }
                    }
                }
                "symbol" -> {
                    key.let { layerId ->
                        val layer = style.findLayer<SymbolLayer>(layerId)
                        // Symbols must snap but lines can fade
                        val opacity = if (d1 < 0.9) 0.0 else 1.0
                        // With MUTED, the snapped opacity is 0, so tracked icons and text vanish
                        // even though the layer stays visible.
                        layer?.apply {
                            iconOpacity(
                                buildOpacityExpression(layer, layerFilterRange, opacity)
                            )
                            textOpacity(
                                buildOpacityExpression(layer, layerFilterRange, opacity)
                            )
                            this.visibility(h)
                        }
                    }
                }
            }
        }
        // Only "line" entries are handled here. The border circles that share this map are handled
        // by the borderCircleLayers loop below.
        borderLineLayers.forEach { (key, value) ->
            when (value) {
                "line" -> {
                    key.let { layerId ->
                        style.findLayer<LineLayer>(layerId)?.apply {
                            this.visibility(h)
                        }
                    }
                }
            }
        }
        // For zone, relation and base layers, only the fill entries are changed, and only their
        // visibility. Their opacity is left as it is, and circle, line or symbol entries in these
        // maps are left alone.
        zoneLayers.forEach { (key, value) ->
            when (value) {
                "fill" -> {
                    style.findLayer<FillLayer>(key)?.apply {
                        this.visibility(h)
                    }
                }
            }
        }
        relationLayers.forEach { (key, value) ->
            when (value) {
                "fill" -> {
                    style.findLayer<FillLayer>(key)?.apply {
                        this.visibility(h)
                    }
                }
            }
        }
        baseLayers.forEach { (key, value) ->
            when (value) {
                "fill" -> {
                    style.findLayer<FillLayer>(key)?.apply {
                        this.visibility(h)
                    }
                }
            }
        }
        borderCircleLayers.forEach { (key, value) ->
            when (value) {
                "circle" -> {
                    key.let { layerId ->
                       style.findLayer<CircleLayer>(layerId)?.apply {
                           this.visibility(h)
                       }
                    }
                }
            }
        }
        // The rope, gate, walkway and lift maps are merged into one map with plus. These layers
        // get a constant opacity with no per-feature filter.
        val maps = arrayOf<Map<String, String>>(
            ropeLayers,
            gateLayers,
            walkwayLayers,
            liftLayers
        )
        maps.reduce {
            acc, map ->
            acc + map
        }.forEach { (key, value) ->
            when (value) {
                "line" -> {
                    key.let { layerId ->
                        val layer = style.findLayer<LineLayer>(layerId)
                        layer?.apply {
                            setProperty(PropertyValue<Any?>("line-opacity", d1))
                            this.visibility(h)
                        }
                    }
                }
                "circle" -> {
                    key.let { layerId ->
                        val layer = style.findLayer<CircleLayer>(layerId)
                        layer?.apply {
                            setProperty(PropertyValue<Any?>("circle-opacity", d1))
                            setProperty(PropertyValue<Any?>("circle-stroke-opacity", d1))
                            // Circle layers whose id starts with "endpoint" (in any case) follow
                            // endpointVisibility instead of the general visibility.
                            if (layerId.lowercase(Locale.US).startsWith("endpoint")) {
                                this.visibility(endpointVisibility)
                            } else {
                                this.visibility(h)
                            }
                        }
                    }
                }
                "symbol" -> {
                    key.let { layerId ->
                        val layer = style.findLayer<SymbolLayer>(layerId)
                        layer?.apply {
                            setProperty(PropertyValue<Any?>("icon-opacity", d1))
                            // Symbols must snap but lines can fade
                            val opacity = if (d1 < 0.9) 0.0 else 1.0
                            // Icons in these layers fade to d1, while their text snaps to 0 or 1
                            // in the same way as the tracked symbols.
                            setProperty(PropertyValue<Any?>("text-opacity", opacity))
                            this.visibility(h)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets text opacity and visibility for the base and relation label layers that
     * categorizeStyleLayers collected.
     */
    @Suppress("ComplexCondition", "MagicNumber")
    fun applySymbolVisibility(visibility: Visibility) {
        val style = currentStyle ?: return
        val d1 = if (visibility == Visibility.MUTED) 0.5 else 1.0
        val h = if (visibility != Visibility.HIDDEN) {
            LayerVisibility.VISIBLE
         } else {
            LayerVisibility.NONE
        }
        labelLayers.forEach { (key, value) ->
            when (value) {
                "symbol" -> {
                    key.let { layerId ->
                        val layer = style.findLayer<SymbolLayer>(layerId)
                        if (layer != null) {
                            // Label text is fully transparent below zoom 10.5 and fades in to d1
                            // by zoom 11 along an exponential curve with base 1.75. With MUTED, it
                            // ends at 0.5.
                            val opacityExpression = InterpolateBuilder("interpolate").apply {
                                val exponential = StyleExpressionBuilder("exponential")
                                exponential.number(1.75)
                                list.add(exponential.build())
                                zoom()
                                number(10.5)
                                number(0.0)
                                number(11.0)
                                number(d1)
                            }.build()
                            layer.textOpacity(opacityExpression)
                            layer.visibility(h)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the view annotation's priority to 1 when z is true and 0 otherwise. A null view is
     * ignored.
     */
    fun applyAnnotationPriority(view: View?, z: Boolean) {
        if (view == null) return
        val viewAnnotationManager = mapView.viewAnnotationManager
        val m = viewAnnotationOptions{
            priority(if (z) 1L else 0L)
        }
        viewAnnotationManager.updateViewAnnotation(view, m)
    }
}
