/*
 * Wraps a Mapbox MapView and MapboxMap with style, layer-visibility, terrain and annotation
 * handling that subclasses build on. At construction it turns off the compass, attribution and
 * scale bar and registers itself with the gesture and camera listener lists. loadStyle picks a day
 * or night style URL, stores the loaded Style and hands it to onStyleLoaded. categorizeLayers then
 * sorts that style's layers into shared companion maps, keyed by layer id with the layer type as
 * the value. setVisibility and setSymbolVisibility walk those maps to change opacity and
 * visibility. applyTerrain, setVisibility, setSymbolVisibility and categorizeLayers all return
 * early while style is still null, so a style load must finish before they have any effect.
 */
package app.maps.layers

import librarymembers.*
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.AnnotationType
import app.map.layers.AnnotatedMapView
import app.map.layers.OpenRuns
import app.mapbox.value.ExpressionBuilder
import app.mapbox.value.InterpolateBuilder
import app.mapbox.value.MapboxValue
import app.model.MapStyle
import com.mapbox.maps.plugin.attribution.AttributionPlugin
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import camera.CameraAccess
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.K1_2
import com.mapbox.bindgen.Value
import com.mapbox.common.Cancelable
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.MapboxStyleException
import com.mapbox.maps.Style
import com.mapbox.maps.StyleImageMissing
import com.mapbox.maps.StyleImageMissingCallback
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationAnchorConfig
import com.mapbox.maps.ViewAnnotationOptions
import com.mapbox.maps.viewannotation.geometry
import com.mapbox.maps.plugin.compass.CompassPlugin
import diagnostics.TraceLog
import com.mapbox.maps.extension.style.projection.generated.ProjectionName
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility as VisibilityValue
import com.mapbox.maps.plugin.gestures.OnMapLongClickListener
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.HillshadeLayer
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import logging.Logger3
import com.mapbox.maps.plugin.annotation.generated.CircleAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.extension.style.layers.properties.PropertyValue
import com.mapbox.maps.plugin.scalebar.ScaleBarImpl
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin
import kotlinx.coroutines.CoroutineScope
import com.mapbox.maps.extension.style.sources.Source
import sources.DemSource
import tasks.CoroutineScopeFactory
import tasks.MapMode
import touch.GesturesAccess
import util.ActivityClassifier
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.math.min

/**
 * Implements both map click listener interfaces and the missing-image callback, so the init block
 * can register the instance itself with the gesture lists and categorizeLayers can pass it to
 * subscribeStyleImageMissing.
 */
abstract class AbstractMapStyleController(
    val mapView: MapView,
    val mapboxMap: MapboxMap,
    private val listener: MapEventListener,
) : OnMapLongClickListener, OnMapClickListener, StyleImageMissingCallback {
    val context: Context
    var ready: Boolean = false
    /**
     * Null until the first loadStyle callback assigns it; every style-dependent method here checks
     * this field first and returns when it is null.
     */
    var style: Style? = null
    /**
     * URL of a style load that has been requested but has not finished; loadStyle uses it to drop
     * a repeated request for the same URL and clears it in the load callback.
     */
    var pendingStyleUri: String? = null
    /**
     * Holds at most one missing-image subscription made by categorizeLayers, which cancels the old
     * one before it subscribes again.
     */
    var imageMissingSubscription: Cancelable? = null
    /**
     * Terrain only takes effect in applyTerrain when globeProjection is also true; with Mercator
     * the flag is ignored.
     */
    var terrainEnabled: Boolean = false
    var globeProjection: Boolean = false
    /**
     * Chooses between an eased 500 ms pitch animation and an immediate setCamera when applyTerrain
     * is called with animate = true.
     */
    var animatePitch: Boolean = false
    var lastPitch: Double? = null
    val cameraSubscription: Cancelable
    val coroutineScope: CoroutineScope
    var styleMode: MapMode? = null
    var openRuns: OpenRuns? = null
    var layerIdMap: LinkedHashMap<String, String>? = null
    /**
     * Last opacity chosen by setVisibility: 0.5 for MUTED, otherwise 1.0.
     */
    var opacity: Double = 1.0

    init {
        // The compass is turned off unconditionally; the other two plugins below are changed only
        // when their options report them enabled.
        mapView.getPlugin<CompassPlugin>("MAPBOX_COMPASS_PLUGIN_ID")!!.setEnabled(false)
        val attributionPlugin = mapView.getPlugin<AttributionPlugin>("MAPBOX_ATTRIBUTION_PLUGIN_ID")!!
        val options = attributionPlugin.options
        if (options.enabled) {
            Color.parseColor("#FF1E8CAB")
            attributionPlugin.options = options.copy(enabled = false)
            attributionPlugin.applySettings()
        }
        val scaleBarPlugin = mapView.getPlugin<ScaleBarPlugin>("MAPBOX_SCALEBAR_PLUGIN_ID")!!
        if (scaleBarPlugin.options.enabled) {
            // Cancels any pending scale bar work before the plugin options and the bar itself are
            // switched off.
            scaleBarPlugin.cancelable?.cancel()
            scaleBarPlugin.options = scaleBarPlugin.options.copy(enabled = false)
            scaleBarPlugin.scaleBar.setEnable(false)
        }
        // Pitch gestures start disabled; applyTerrain turns them back on only while globe terrain
        // is active.
        GesturesAccess.gestures(mapView).setPitchEnabled(false)
        GesturesAccess.gestures(mapView).contextListeners.add(this)
        GesturesAccess.gestures(mapView).clickHandlers.add(this)
        CameraAccess.camera(mapView).changeListeners.add(CameraPluginListener(this, 0))
        context = mapView.context
        // cameraSubscription and coroutineScope are vals, so they must be assigned here in init
        // and live as long as the controller.
        cameraSubscription = mapboxMap.subscribeCameraChanged(CameraChangeHandler(this, 0))
        coroutineScope = CoroutineScopeFactory.create()
    }

    /**
     * Called from the loadStyle callback after style has been set; reload is false for the first
     * style this controller loads and true for every later one.
     */
    abstract fun onStyleLoaded(style: Style, reload: Boolean)

    abstract fun onCleared()

    /**
     * Adds a view annotation from layoutId, placed at location with one fixed anchor and overlap
     * allowed, and returns the inflated view, or null when the manager returns none.
     */
    fun addViewAnnotation(
        location: LocationCoordinate2D,
        layoutId: Int,
        anchor: ViewAnnotationAnchor,
        scale: Float,
    ): View? {
        val viewAnnotationManager = mapView.viewAnnotationManager
        val builder = ViewAnnotationOptions.Builder()
        builder.geometry(A1_2.M(location))
        builder.allowOverlap(true)
        val anchorBuilder = ViewAnnotationAnchorConfig.Builder()
        anchorBuilder.anchor(anchor)
        builder.variableAnchors(listOf(anchorBuilder.build()))
        val viewAnnotationOptions = builder.build()
        val view = viewAnnotationManager.addViewAnnotation(layoutId, viewAnnotationOptions)
        // Scaling is skipped for 1.0 and for a null view; any other value sets scaleX and scaleY
        // together, for example 0.8 shrinks the view uniformly to 80%.
        if (scale != 1.0f && view != null) {
            view.scaleX = scale
            view.scaleY = scale
        }
        return view
    }

    open fun getListener(): MapEventListener {
        return listener
    }

    /**
     * Moves an existing view annotation: only the geometry is put into the new options, and a null
     * view is ignored.
     */
    fun updateViewAnnotationLocation(
        annotationView: View?,
        location: LocationCoordinate2D,
    ) {
        if (annotationView == null) return
        val annotationViewManager = mapView.viewAnnotationManager
        val builder = ViewAnnotationOptions.Builder()
        builder.geometry(A1_2.M(location))
        val viewAnnotationOptions = builder.build()
        annotationViewManager.updateViewAnnotation(annotationView, viewAnnotationOptions)
    }

    /**
     * Default hook for the missing-image callback routed through run; it does nothing unless a
     * subclass overrides it.
     */
    open fun onStyleImageMissing(imageId: String) {
    }

    /**
     * Destroys the given annotation manager and drops it from the map's list of weakly held
     * managers, calling onRemoved only if a matching entry is found.
     */
    fun removeAnnotation(annotation: AnnotationManager<*, *, *>?) {
        if (annotation == null) return
        val annotationImpl = annotation
        annotationImpl.onDestroy()
        val managers = ActivityClassifier.annotations(mapView).managers
        var index = 0
        for (element in managers) {
            // Entries are weak references, so a manager that has already been collected reads as
            // null and is skipped rather than matched.
            val managedAnnotation = (element as WeakReference<*>).get() as AnnotationManager<*, *, *>?
            if (managedAnnotation != null && managedAnnotation == annotation) {
                managers.removeAt(index)
                annotationImpl.onRemoved()
                // Stops at the first match, so the loop never continues over the list it has just
                // shortened with removeAt.
                break
            }
            index++
        }
    }

    /**
     * Applies projection, terrain, hillshade exaggeration and pitch for the current terrainEnabled
     * and globeProjection flags. It returns the target pitch only when the pitch must change and
     * animate is false, so the caller applies it; otherwise it returns null.
     */
    fun applyTerrain(animate: Boolean): Double? {
        val style = style ?: return null
        // Terrain needs globe projection: with globeProjection false the result is Mercator
        // without terrain, whatever terrainEnabled says.
        val desiredTerrainEnabled = terrainEnabled && globeProjection
        val desiredProjection = if (globeProjection) ProjectionName.GLOBE else ProjectionName.MERCATOR

        val projectionProperties = HashMap<String, PropertyValue<*>>()
        projectionProperties["name"] = PropertyValue("name", desiredProjection)
        val projectionValues = HashMap<String, Value>()
        for ((key, propertyValue) in projectionProperties) {
            projectionValues[key] = propertyValue.value
        }
        // A failed projection change throws, while the terrain exaggeration failures further down
        // are only logged.
        val projectionError = style.setStyleProjection(Value(projectionValues)).error
        if (projectionError != null) {
            throw MapboxStyleException("Set projection failed: $projectionError")
        }

        GesturesAccess.gestures(mapView).setPitchEnabled(desiredTerrainEnabled)

        // Builds a linear zoom interpolation for hillshade exaggeration. With terrain off, zoom 13
        // falls halfway between the stops 12 and 14, giving 0.58 + 0.5 × (0.89 − 0.58) = 0.735.
        // Below the first stop the value stays at 0.58 and above the last stop it stays at the
        // last value.
        val exaggerationBuilder = InterpolateBuilder("interpolate")
        exaggerationBuilder.linear()
        exaggerationBuilder.zoom()
        if (desiredTerrainEnabled) {
            exaggerationBuilder.literal(13.1)
            exaggerationBuilder.literal(0.58)
            exaggerationBuilder.literal(16.0)
            exaggerationBuilder.literal(0.84)
        } else {
            exaggerationBuilder.literal(12.0)
            exaggerationBuilder.literal(0.58)
            exaggerationBuilder.literal(14.0)
            exaggerationBuilder.literal(0.89)
        }
        val skyExaggeration = exaggerationBuilder.build()

        // Only the ids from hillshadeLayers are used here; a layer that is absent or is not a
        // HillshadeLayer is logged and skipped.
        for (hillshadeLight in hillshadeLayers) {
            val layerId = hillshadeLight.id
            val hillshadeLayer = c_2.C(style, layerId) as? HillshadeLayer
            if (hillshadeLayer == null) {
                Logger3.logError("Given layerId = ", layerId, " is not requested type in Layer", "Mbgl-LayerUtils")
            } else {
                hillshadeLayer.setProperty(PropertyValue("hillshade-exaggeration", skyExaggeration))
            }
        }

        // When the style already has a source named mapbox-dem, only the exaggeration of the
        // existing terrain is switched, to 1.0 for on and 0.0 for off. Otherwise the code works
        // with its own local-mapbox-dem source.
        val hasDemSource = style.styleSourceExists("mapbox-dem")
        var newPitch = 0.0
        if (desiredTerrainEnabled) {
            if (hasDemSource) {
                val exaggerationError = style.setStyleTerrainProperty("exaggeration", Value(1.0)).error
                if (exaggerationError != null) {
                    TraceLog.instance.log("Failed to set terrain exaggeration: %s", exaggerationError)
                }
            } else {
                // The local DEM source is created and bound to the style only when this check
                // returns null, so repeated calls do not add it twice.
                if (K1_2.N(style, "local-mapbox-dem") == null) {
                    val sourceProperties = HashMap<String, PropertyValue<*>>()
                    val volatileProperties = HashMap<String, PropertyValue<*>>()
                    sourceProperties["url"] =
                        PropertyValue("url", d_2.M("mapbox://mapbox.mapbox-terrain-dem-v1"))
                    sourceProperties["tileSize"] = PropertyValue("tileSize", d_2.M(514L))
                    sourceProperties["maxzoom"] = PropertyValue("maxzoom", d_2.M(14L))
                    val demSource: Source = DemSource("local-mapbox-dem", 2)
                    demSource.sourceProperties().putAll(sourceProperties)
                    demSource.volatileProperties().putAll(volatileProperties)
                    demSource.bindTo(style)
                }

                // Terrain is set as one object: the source id plus the exaggeration copied out of
                // the property map. A failure throws, unlike the exaggeration-only path above.
                val terrainProperties = HashMap<String, PropertyValue<*>>()
                terrainProperties["exaggeration"] = PropertyValue("exaggeration", 1.0)
                val terrainValues = HashMap<String, Value>()
                terrainValues["source"] = Value("local-mapbox-dem")
                for ((key, propertyValue) in terrainProperties) {
                    terrainValues[key] = propertyValue.value
                }
                val terrainError = style.setStyleTerrain(Value(terrainValues)).error
                if (terrainError != null) {
                    throw MapboxStyleException("Set terrain failed: $terrainError")
                }
            }
        } else {
            if (hasDemSource) {
                val exaggerationError = style.setStyleTerrainProperty("exaggeration", Value(0.0)).error
                if (exaggerationError != null) {
                    TraceLog.instance.log("Failed to set terrain exaggeration: %s", exaggerationError)
                }
            } else {
                // Without a mapbox-dem source, switching terrain off sets the style terrain to a
                // null value instead of setting exaggeration to zero.
                style.setStyleTerrain(Value.nullValue())
            }
        }

        // With terrain on, tilt a flat camera; with terrain off, flatten it unless zoomed far out
        if (desiredTerrainEnabled && mapboxMap.cameraState.pitch < 1.0) {
            newPitch = 65.0
        } else if (desiredTerrainEnabled || !(mapboxMap.cameraState.zoom > 1.0)) {
            newPitch = mapboxMap.cameraState.pitch
        }
        // Nothing below runs when the camera already has the target pitch, and the method then
        // returns null.
        if (mapboxMap.cameraState.pitch != newPitch) {
            if (animate) {
                if (animatePitch) {
                    val camera = CameraAccess.camera(mapView)
                    val cameraOptions = CameraOptions.Builder().pitch(newPitch).build()
                    val animationOptions = MapAnimationOptions(null, 500L, null)
                    camera.easeTo(cameraOptions, animationOptions, null)
                } else {
                    mapboxMap.setCamera(
                        CameraOptions.Builder()
                            .pitch(newPitch)
                            .build()
                    )
                }
            }
            // Runs 500 ms after the pitch change starts, the same length as the eased animation,
            // whether or not the camera was moved here.
            Handler(Looper.getMainLooper()).postDelayed(DelayedPitchTask(this, 0), 500L)
            if (!animate) {
                return newPitch
            }
        }
        return null
    }

    /**
     * Chooses the night URL only when darkMapStyle is true and the system is in night mode;
     * otherwise it uses the day URL.
     */
    fun loadStyle(mapStyle: MapStyle, darkMapStyle: Boolean) {
        val styleUrl =
            if (darkMapStyle) {
                if (ActivityClassifier.isNightMode(context.resources)) mapStyle.nightStyleUrl else mapStyle.dayStyleUrl
            } else mapStyle.dayStyleUrl
        val previousStyle = style
        // Captured before the load starts, so the callback reports reload = false only for the
        // very first style.
        val firstLoad = previousStyle == null
        // A request is dropped when the URL is already the loaded style's URI or is the load
        // already in flight, so the same style is not loaded twice.
        if (previousStyle?.styleURI == styleUrl || pendingStyleUri == styleUrl) return
        pendingStyleUri = styleUrl
        // style is replaced only inside this callback, so style-dependent calls made before it
        // fires still act on the previous style, or on nothing if there is none.
        mapboxMap.loadStyleUri(styleUrl) { newStyle ->
            pendingStyleUri = null
            style = newStyle
            onStyleLoaded(newStyle, !firstLoad)
        }
    }

    /**
     * Applies a Visibility level to every categorized layer. MUTED gives opacity 0.5 and VISIBLE
     * gives 1.0. HIDDEN also uses 1.0 but sets layout visibility to none. Symbol icons and text
     * use 0 whenever the opacity is below 0.9, so MUTED hides them while their layers stay
     * visible.
     */
    fun setVisibility(visibility: Visibility) {
        val style = style ?: return

        val newOpacity = if (visibility == Visibility.MUTED) 0.5 else 1.0

        val overlayOpacity =
            if (visibility != Visibility.HIDDEN) {
                VisibilityValue.VISIBLE
            } else {
                VisibilityValue.NONE
            }
        // Stricter than overlayOpacity: it is visible only for VISIBLE and is used below just for
        // circle layers whose id contains endpoint.
        val fillLabelVisibility =
            if (visibility == Visibility.VISIBLE) {
                VisibilityValue.VISIBLE
            } else {
                VisibilityValue.NONE
            }

        opacity = newOpacity

        // Layers in allLayers get an expression built from openRuns, so their opacity depends on
        // each feature's run state; the later maps get plain constant opacities.
        for ((key, value) in allLayers) {
            when (value) {
                "line" -> {
                    val lineLayer = c_2.C(style, key) as? LineLayer
                    if (lineLayer == null) {
                        Logger3.logError("Given layerId = ", key, " is not requested type in Layer", "Mbgl-LayerUtils")
                    } else {
                        lineLayer.lineOpacity(buildOpacityExpression(lineLayer, openRuns, newOpacity))
                        lineLayer.visibility(overlayOpacity)
                    }
                }

                "symbol" -> {
                    val fillLayer = c_2.C(style, key) as? SymbolLayer
                    if (fillLayer == null) {
                        Logger3.logError("Given layerId = ", key, " is not requested type in Layer", "Mbgl-LayerUtils")
                    } else {
                        fillLayer.iconOpacity(buildOpacityExpression(fillLayer, openRuns, if (newOpacity < 0.9) 0.0 else 1.0))
                        fillLayer.textOpacity(buildOpacityExpression(fillLayer, openRuns, if (newOpacity < 0.9) 0.0 else 1.0))
                        fillLayer.visibility(overlayOpacity)
                    }
                }

                "circle" -> {
                    val circleLayer = c_2.C(style, key) as? CircleLayer
                    if (circleLayer == null) {
                        Logger3.logError("Given layerId = ", key, " is not requested type in Layer", "Mbgl-LayerUtils")
                    } else {
                        circleLayer.setProperty(PropertyValue("circle-opacity", buildOpacityExpression(circleLayer, openRuns, newOpacity)))
                        circleLayer.setProperty(PropertyValue("circle-stroke-opacity", buildOpacityExpression(circleLayer, openRuns, newOpacity)))
                        circleLayer.visibility(overlayOpacity)
                    }
                }
            }
        }
        for ((key, value) in borderLineLayers) {
            if (value == "line") {
                val lineLayer = c_2.C(style, key) as? LineLayer
                if (lineLayer == null) {
                    Logger3.logError("Given layerId = ", key, " is not requested type in Layer", "Mbgl-LayerUtils")
                } else {
                    lineLayer.visibility(overlayOpacity)
                }
            }
        }
        for ((key, value) in zoneLayers) {
            if (value == "fill") {
                val polygonLayer = c_2.C(style, key) as? FillLayer
                if (polygonLayer == null) {
                    Logger3.logError("Given layerId = ", key, " is not requested type in Layer", "Mbgl-LayerUtils")
                } else {
                    polygonLayer.visibility(overlayOpacity)
                }
            }
        }
        for ((key, value) in borderFillLayers) {
            if (value == "fill") {
                val polygonLayer = c_2.C(style, key) as? FillLayer
                if (polygonLayer == null) {
                    Logger3.logError("Given layerId = ", key, " is not requested type in Layer", "Mbgl-LayerUtils")
                } else {
                    polygonLayer.visibility(overlayOpacity)
                }
            }
        }
        for ((key, value) in zoneFillLayers) {
            if (value == "fill") {
                val polygonLayer = c_2.C(style, key) as? FillLayer
                if (polygonLayer == null) {
                    Logger3.logError("Given layerId = ", key, " is not requested type in Layer", "Mbgl-LayerUtils")
                } else {
                    polygonLayer.visibility(overlayOpacity)
                }
            }
        }
        for ((key, value) in circleBorderLayers) {
            if (value == "circle") {
                val circleLayer = c_2.C(style, key) as? CircleLayer
                if (circleLayer == null) {
                    Logger3.logError("Given layerId = ", key, " is not requested type in Layer", "Mbgl-LayerUtils")
                } else {
                    circleLayer.visibility(overlayOpacity)
                }
            }
        }
        // The concatenated maps are merged by key, and a later map's entry replaces an earlier one
        // for the same id. Fill entries from borderFillLayers and zoneFillLayers fall through this
        // when, because only line, symbol and circle are handled; they are covered by the loops
        // above.
        for ((key, value) in extrusionLayers + circleLayers + fillLayers + lineLayers + borderFillLayers + zoneFillLayers) {
            when (value) {
                "line" -> {
                    val lineLayer = c_2.C(style, key) as? LineLayer
                    if (lineLayer == null) {
                        Logger3.logError("Given layerId = ", key, " is not requested type in Layer", "Mbgl-LayerUtils")
                    } else {
                        lineLayer.setProperty(PropertyValue("line-opacity", newOpacity))
                        lineLayer.visibility(overlayOpacity)
                    }
                }

                "symbol" -> {
                    val fillLayer = c_2.C(style, key) as? SymbolLayer
                    if (fillLayer == null) {
                        Logger3.logError("Given layerId = ", key, " is not requested type in Layer", "Mbgl-LayerUtils")
                    } else {
                        fillLayer.setProperty(PropertyValue("icon-opacity", newOpacity))
                        val textOpacity = if (newOpacity < 0.9) 0.0 else 1.0
                        fillLayer.setProperty(PropertyValue("text-opacity", textOpacity))
                        fillLayer.visibility(overlayOpacity)
                    }
                }

                "circle" -> {
                    val circleLayer = c_2.C(style, key) as? CircleLayer
                    if (circleLayer == null) {
                        Logger3.logError("Given layerId = ", key, " is not requested type in Layer", "Mbgl-LayerUtils")
                    } else {
                        circleLayer.setProperty(PropertyValue("circle-opacity", newOpacity))
                        circleLayer.setProperty(PropertyValue("circle-stroke-opacity", newOpacity))
                        // Lowercased with Locale.US so the substring check does not depend on the
                        // device locale.
                        if (key.lowercase(Locale.US).contains("endpoint")) {
                            circleLayer.visibility(fillLabelVisibility)
                        } else {
                            circleLayer.visibility(overlayOpacity)
                        }
                    }
                }
            }
        }
    }

    /**
     * Fades in the labels in symbolOpacityLayers by zoom and shows or hides them by visibility.
     * Only text opacity is changed here; icon opacity is left alone.
     */
    fun setSymbolVisibility(visibility: Visibility) {
        val style = style ?: return
        val newOpacity = if (visibility == Visibility.MUTED) 0.5 else 1.0
        val mapVisibility =
            if (visibility != Visibility.HIDDEN) {
                VisibilityValue.VISIBLE
            } else {
                VisibilityValue.NONE
            }

        for ((key, value) in symbolOpacityLayers) {
            if (value == "symbol") {
                val fillLayer = c_2.C(style, key) as? SymbolLayer
                if (fillLayer == null) {
                    Logger3.logError("Given layerId = ", key, " is not requested type in Layer", "Mbgl-LayerUtils")
                } else {
                    // Exponential (base 1.75) zoom interpolation: text is fully transparent at
                    // zoom 10.5 and below and reaches newOpacity at zoom 11, so MUTED labels top
                    // out at 0.5.
                    val interpolateBuilder: ExpressionBuilder = InterpolateBuilder("interpolate")
                    val exponentialBuilder = ExpressionBuilder("exponential")
                    exponentialBuilder.literal(1.75)
                    interpolateBuilder.arguments.add(exponentialBuilder.build())
                    interpolateBuilder.zoom()
                    interpolateBuilder.literal(10.5)
                    interpolateBuilder.literal(0.0)
                    interpolateBuilder.literal(11.0)
                    interpolateBuilder.literal(newOpacity)
                    fillLayer.textOpacity(interpolateBuilder.build())
                    fillLayer.visibility(mapVisibility)
                }
            }
        }
    }

    /**
     * Sets priority 1 for high and 0 otherwise on an existing view annotation, ignoring a null
     * view; the options passed to updateViewAnnotation carry only the priority.
     */
    fun setAnnotationPriority(
        annotationView: View?,
        highPriority: Boolean,
    ) {
        if (annotationView == null) return
        val annotationViewManager = mapView.viewAnnotationManager
        val viewAnnotationOptions =
            ViewAnnotationOptions.Builder()
                .priority(if (highPriority) 1L else 0L)
                .build()
        annotationViewManager.updateViewAnnotation(annotationView, viewAnnotationOptions)
    }

    /**
     * Sorts every layer of the current style into the companion maps by type, id and source-layer.
     * Entries are only added or overwritten here, never removed. A layer whose source-layer
     * matches no branch is not recorded anywhere.
     */
    open fun categorizeLayers(subscribeImagesMissing: Boolean) {
        val style = style ?: return
        // Any earlier missing-image subscription is cancelled even when subscribeImagesMissing is
        // false, so passing false leaves no active subscription.
        imageMissingSubscription?.cancel()
        if (subscribeImagesMissing) {
            imageMissingSubscription = mapboxMap.subscribeStyleImageMissing(this)
        }

        for (info in style.styleLayers) {
            val borderSourceLayers = listOf("runs", "areas", "lifts", "walkways", "ropes")
            val labelSourceLayerSources = listOf("runs", "areas", "lifts", "walkways", "area-labels")
            when (info.type) {
                "circle" -> {
                    val id = info.id
                    val circleLayer = c_2.C(style, id) as? CircleLayer
                    if (circleLayer == null) {
                        Logger3.logError("Given layerId = ", id, " is not requested type in Layer", "Mbgl-LayerUtils")
                    } else {
                        val layerId = circleLayer.layerId
                        // A circle counts as a border only when its id contains border in any case
                        // and its source-layer is one of borderSourceLayers. Example: an id Run
                        // Border with source-layer runs goes into both border maps, while the same
                        // id with source-layer bases goes to zoneFillLayers.
                        if (layerId.lowercase(Locale.ENGLISH).contains("border") &&
                            borderSourceLayers.contains(Layer.getPropertyValue(circleLayer, "source-layer", String::class.java))
                        ) {
                            borderLineLayers[layerId] = info.type
                            circleBorderLayers[layerId] = info.type
                        } else {
                            when (Layer.getPropertyValue(circleLayer, "source-layer", String::class.java)) {
                                "relations" -> borderFillLayers[layerId] = info.type
                                "runs", "areas" -> allLayers[layerId] = info.type
                                "bases" -> zoneFillLayers[layerId] = info.type
                                "gates" -> circleLayers[layerId] = info.type
                                "lifts" -> lineLayers[layerId] = info.type
                                "ropes" -> extrusionLayers[layerId] = info.type
                                "walkways" -> fillLayers[layerId] = info.type
                            }
                        }
                    }
                }

                "symbol" -> {
                    val id = info.id
                    val fillLayer = c_2.C(style, id) as? SymbolLayer
                    if (fillLayer == null) {
                        Logger3.logError("Given layerId = ", id, " is not requested type in Layer", "Mbgl-LayerUtils")
                    } else {
                        val layerId = fillLayer.layerId
                        // A symbol with a text field whose source-layer is in
                        // labelSourceLayerSources goes only to symbolLayers, which neither
                        // visibility method here walks.
                        if (labelSourceLayerSources.contains(Layer.getPropertyValue(fillLayer, "source-layer", String::class.java)) &&
                            fillLayer.textField != null
                        ) {
                            symbolLayers[layerId] = info.type
                        } else {
                            when (Layer.getPropertyValue(fillLayer, "source-layer", String::class.java)) {
                                "runs", "areas" -> {
                                    // The layer with the exact id Run arrow is left out of
                                    // allLayers, so setVisibility does not touch it.
                                    if (layerId != "Run arrow") {
                                        allLayers[layerId] = info.type
                                    }
                                }

                                "gates" -> circleLayers[layerId] = info.type
                                "lifts" -> lineLayers[layerId] = info.type
                                "walkways" -> fillLayers[layerId] = info.type
                                "bases-labels" -> {
                                    // Labels from bases-labels and relations-labels are recorded
                                    // only when they have a text field, so icon-only symbols there
                                    // are not faded by setSymbolVisibility.
                                    if (fillLayer.textField != null) {
                                        symbolOpacityLayers[layerId] = info.type
                                    }
                                }

                                "relations-labels" -> {
                                    if (fillLayer.textField != null) {
                                        symbolOpacityLayers[layerId] = info.type
                                    }
                                }
                            }
                        }
                    }
                }

                "fill" -> {
                    val id = info.id
                    val polygonLayer = c_2.C(style, id) as? FillLayer
                    if (polygonLayer == null) {
                        Logger3.logError("Given layerId = ", id, " is not requested type in Layer", "Mbgl-LayerUtils")
                    } else {
                        val layerId = polygonLayer.layerId
                        // Fill layers use a smaller set of source-layers than circles and lines;
                        // for example, a fill from gates or lifts is not recorded.
                        when (Layer.getPropertyValue(polygonLayer, "source-layer", String::class.java)) {
                            "relations" -> borderFillLayers[layerId] = info.type
                            "runs", "areas" -> allLayers[layerId] = info.type
                            "bases" -> zoneFillLayers[layerId] = info.type
                            "zones" -> zoneLayers[layerId] = info.type
                        }
                    }
                }

                "line" -> {
                    val id = info.id
                    val lineLayer = c_2.C(style, id) as? LineLayer
                    if (lineLayer == null) {
                        Logger3.logError("Given layerId = ", id, " is not requested type in Layer", "Mbgl-LayerUtils")
                    } else {
                        val layerId = lineLayer.layerId
                        // Same border rule as for circles, but a matching line goes only into
                        // borderLineLayers.
                        if (layerId.lowercase(Locale.ENGLISH).contains("border") &&
                            borderSourceLayers.contains(Layer.getPropertyValue(lineLayer, "source-layer", String::class.java))
                        ) {
                            borderLineLayers[layerId] = info.type
                        } else {
                            when (Layer.getPropertyValue(lineLayer, "source-layer", String::class.java)) {
                                "relations" -> borderFillLayers[layerId] = info.type
                                "runs", "areas" -> allLayers[layerId] = info.type
                                "bases" -> zoneFillLayers[layerId] = info.type
                                "gates" -> circleLayers[layerId] = info.type
                                "lifts" -> lineLayers[layerId] = info.type
                                "ropes" -> extrusionLayers[layerId] = info.type
                                "walkways" -> fillLayers[layerId] = info.type
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Missing-image callback from the map; it only forwards the image id to the overridable
     * onStyleImageMissing.
     */
    final override fun run(styleImageMissing: StyleImageMissing) {
        val imageId = styleImageMissing.imageId
        onStyleImageMissing(imageId)
    }

    companion object {
        /**
         * direction and opacity are not read in this class. applyTerrain uses only
         * the ids and overrides exaggeration with a zoom interpolation.
         */
        val hillshadeLayers =
            listOf(
                HillshadeLight(id = "terrain_hillshade", direction = 305.0, opacity = 0.55),
                HillshadeLight(id = "terrain_hillshade_west", direction = 260.0, opacity = 0.25),
                HillshadeLight(id = "terrain_hillshade_north", direction = 350.0, opacity = 0.25),
            )

        /**
         * The layer maps live in the companion object, so every controller instance shares them.
         * Each key is a layer id and each value is that layer's Mapbox type string, such as line,
         * symbol, circle or fill.
         */
        val symbolLayers = mutableMapOf<String, String>()
        val borderLineLayers = mutableMapOf<String, String>()
        val circleBorderLayers = mutableMapOf<String, String>()
        val allLayers = mutableMapOf<String, String>()
        val lineLayers = mutableMapOf<String, String>()
        val fillLayers = mutableMapOf<String, String>()
        val circleLayers = mutableMapOf<String, String>()
        val extrusionLayers = mutableMapOf<String, String>()
        val borderFillLayers = mutableMapOf<String, String>()
        val symbolOpacityLayers = mutableMapOf<String, String>()
        val zoneFillLayers = mutableMapOf<String, String>()
        val zoneLayers = mutableMapOf<String, String>()

        /**
         * Creates a circle annotation manager under layerId through the map view's annotation
         * plugin and casts the result to CircleAnnotationManager.
         */
        @JvmStatic
        fun createCircleAnnotation(
            annotatedMapView: AnnotatedMapView,
            layerId: String,
        ): CircleAnnotationManager =
            ActivityClassifier.annotations(annotatedMapView.mapView)
                .createAnnotationManager(AnnotationType.CircleAnnotation, AnnotationConfig(layerId)) as CircleAnnotationManager

        /**
         * Creates a point annotation manager under layerId. Both icon placement properties are set
         * so that its icons are drawn even where they collide with other symbols.
         */
        @JvmStatic
        fun createPointAnnotation(
            annotatedMapView: AnnotatedMapView,
            layerId: String,
        ): PointAnnotationManager {
            val pointManager =
                ActivityClassifier.annotations(annotatedMapView.mapView)
                    .createAnnotationManager(AnnotationType.PointAnnotation, AnnotationConfig(layerId)) as PointAnnotationManager
            pointManager.setLayerProperty("icon-allow-overlap", d_2.M(true))
            pointManager.setLayerProperty("icon-ignore-placement", d_2.M(true))
            return pointManager
        }

        /**
         * Builds the opacity value for a layer in allLayers from the open-run state. It returns a
         * constant newOpacity when openRuns is null or resortIds is empty. It returns the clamped
         * minimum when trailIds is empty but resortIds is not. Otherwise it returns a case
         * expression.
         */
        @JvmStatic
        fun buildOpacityExpression(
            layer: Layer,
            openRuns: OpenRuns?,
            newOpacity: Double,
        ): MapboxValue {
            // The floor is 0.2 for line layers and 0.0 for others, but never above newOpacity: a
            // line at 0.5 gets 0.2, a line at 0.1 gets 0.1, and a circle gets 0.0.
            val clampedMin = min(if (layer is LineLayer) 0.2 else 0.0, newOpacity)
            if (openRuns != null) {
                val openRunList = openRuns.trailIds
                val closedRunList = openRuns.resortIds
                if (openRunList.isEmpty() && closedRunList.isNotEmpty()) {
                    return MapboxValue(clampedMin)
                }
                if (closedRunList.isEmpty()) {
                    return MapboxValue(newOpacity)
                }
                // case expression: full opacity when either run condition matches, otherwise the clamped minimum
                val caseBuilder = ExpressionBuilder("case")
                val notBuilder = ExpressionBuilder("!")
                // The resortIds condition is wrapped in a negation, so its branch applies to
                // features for which that condition is false.
                RunIdsExpression(closedRunList, 0).invoke(notBuilder)
                val caseArguments = caseBuilder.arguments
                caseArguments.add(notBuilder.build())
                caseBuilder.literal(newOpacity)
                val inBuilder = ExpressionBuilder("in")
                RunIdsExpression(openRunList, 1).invoke(inBuilder)
                caseArguments.add(inBuilder.build())
                caseBuilder.literal(newOpacity)
                // The last argument of a case expression is the fallback, used when neither
                // condition above holds.
                caseBuilder.literal(clampedMin)
                return caseBuilder.build()
            }
            return MapboxValue(newOpacity)
        }
    }
}
