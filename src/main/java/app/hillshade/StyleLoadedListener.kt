/*
 * Runs when a map style finishes loading. It records the style on MapFragment and, for slopes
 * styles with the anchor layer, adds the hillshade layers over one shared DEM source. It then
 * picks an atmosphere and applies terrain, label localisation and peak labels. On slopes styles it
 * also moves the contour layers onto a custom geometry source fed by HillshadeSource. Everything
 * runs in this order inside one onStyleLoaded call and ends with categorizeStyleLayers.
 */
package app.hillshade

import app.map.util.isDarkStyle
import app.map.util.isSatelliteStyle
import app.map.util.isSlopesStyle
import app.atmosphere.AtmosphereFunction
import app.db.DispatchFunction
import app.logging.AppLog
import com.zalmetix.slopes.R
import com.mapbox.bindgen.Value
import com.mapbox.maps.LayerPosition
import com.mapbox.maps.Style
import com.mapbox.maps.extension.localization.localizeLabels
import com.mapbox.maps.extension.style.atmosphere.generated.AtmosphereDslReceiver
import com.mapbox.maps.extension.style.atmosphere.generated.atmosphere
import com.mapbox.maps.extension.style.atmosphere.generated.setAtmosphere
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerAbove
import com.mapbox.maps.extension.style.layers.generated.hillshadeLayer
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.rasterDemSource
import com.mapbox.maps.extension.style.sources.getSource
import java.util.HashMap
import kotlinx.coroutines.cancel

/**
 * Existing style layer that the hillshade layers are inserted above.
 */
private const val ANCHOR_LAYER_ID = "slopes-hillshade-anchor"
/**
 * Raster DEM source that every hillshade layer reads.
 */
private const val DEM_SOURCE_ID = "slopes-mapterhorn-hillshade-dem"
/**
 * Custom geometry source id that the rebuilt contour layers point at.
 */
private const val SOURCE_ID = "slopes-contour-source"

internal class StyleLoadedListener(private val controller: MapFragment, private val reloadOnLoad: Boolean) :
    Style.OnStyleLoaded {

    override fun onStyleLoaded(style: Style) {
        // The controller's load state is updated before delegating to controller.onStyleLoaded,
        // which also receives reloadOnLoad.
        controller.styleUrl = null
        controller.onReady()
        controller.styleLoaded = true
        controller.currentStyle = style

        controller.onStyleLoaded(style, reloadOnLoad)

        val context = controller.context

        // Hillshade layers are added once, right above the anchor layer when the style has one
        if (style.isSlopesStyle() && style.styleLayerExists(ANCHOR_LAYER_ID)) {
            // Only the first configured layer id is checked. If it exists, the whole set is
            // treated as already added, so loading again does not duplicate layers.
            if (!style.styleLayerExists(MapFragment.hillshadeLayers.first().id)) {
                // The DEM source is added only when absent, so a second source with the same id is
                // never added.
                if (style.getSource(DEM_SOURCE_ID) == null) {
                    style.addSource(rasterDemSource(DEM_SOURCE_ID, terrainDemSetup))
                }

                // Dark styles use an opaque black shadow and a white87 highlight. Light styles use
                // black54 and plain white.
                val shadowBase = context.getColor(if (style.isDarkStyle()) R.color.commonBlack else R.color.commonBlack54)
                val highlightBase = context.getColor(if (style.isDarkStyle()) R.color.commonWhite87 else R.color.commonWhite)

                for (config in MapFragment.hillshadeLayers) {
                    val layerId = (config.id)

                    val hillshadeLayer = hillshadeLayer(
                        layerId,
                        DEM_SOURCE_ID,
                        HillshadeLayerConfigurer(config, controller, shadowBase, highlightBase),
                    )
                    if (style.styleLayerExists(ANCHOR_LAYER_ID)) {
                        style.addLayerAbove(hillshadeLayer, ANCHOR_LAYER_ID)
                    } else {
                        style.addLayer(hillshadeLayer)
                    }
                }
            }
        }

        // Satellite styles get DispatchFunction. Slopes styles and the two listed style URIs get
        // AtmosphereFunction. Any other style gets null, and no atmosphere is set.
        val atmosphereBlock: ((AtmosphereDslReceiver) -> Any?)? = if (style.isSatelliteStyle()) {
            // Kind 5 with the flag AtmosphereFunction takes: a dark style gets the night sky colours.
            DispatchFunction(controller, style.isDarkStyle(), 5)
        } else if (style.isSlopesStyle() || style.styleURI in listOf(
                "mapbox://styles/examplestudio/cm15ksnt1033n01r70dhghf6o",
                "mapbox://styles/examplestudio/cm15ksnsn018m01q14knrhflh",
            )
        ) {
            AtmosphereFunction(controller, style.isDarkStyle(), 5)
        } else {
            null
        }
        if (atmosphereBlock != null) {
            style.setAtmosphere(atmosphere { atmosphereBlock(this) })
        }

        controller.applyTerrain(true)

        // Localize the symbol labels
        style.localizeLabels(MapFragment.getPreferredLocale())

        controller.applyPeakLabels(style)

        if (style.isSlopesStyle()) {
            // If adding the source fails, the error is logged and the new source's coroutine scope
            // is cancelled and its pending jobs cleared. The source is then not stored on the
            // controller.
            val contourSource = HillshadeSource(style, controller.demService, controller.imperial)
            val sourceExpected = style.addStyleCustomGeometrySource(SOURCE_ID, contourSource.options)
            if (sourceExpected.error != null) {
                AppLog.log.error("Contours failed to add custom geometry source: %s", sourceExpected.error)
                contourSource.scope.cancel()
                contourSource.pendingJobs.clear()
            } else {
                controller.slopeContourSource = contourSource

                // Re-point the contour layers at the custom source, keeping their position
                val layerNames = style.styleLayers.map { it.id }
                for (name in listOf("contours", "index contour ", "contour elevation")) {
                    val index = layerNames.indexOf(name)
                        .takeIf { it >= 0 } ?: continue
                    // Names that are not in the style, or whose properties are not a map, are
                    // skipped.
                    val originalProps = style.getStyleLayerProperties(name).value
                        ?.contents as? Map<String, Value> ?: continue
                    // A copy of the properties is edited: the source switches to SOURCE_ID and
                    // source-layer is dropped.
                    val props = HashMap(originalProps).apply {
                        put("source", Value(SOURCE_ID))
                        remove("source-layer")
                        if (name == "contour elevation") {
                            // The match filter keeps only features whose index property is 5 or
                            // 10. The existing layout is copied, with its text taken from the
                            // label property and text-keep-upright turned off.
                            put("filter", Value.fromJson("[\"match\", [\"get\", \"index\"], [5, 10], true, false]").value!!)
                            val layoutProps = this["layout"]?.contents as? Map<String, Value> ?: emptyMap()
                            put("layout", Value(HashMap(layoutProps).apply {
                                put("text-field", Value.fromJson("[\"get\", \"label\"]").value!!)
                                put("text-keep-upright", Value(false))
                            }))
                        }
                    }
                    style.removeStyleLayer(name)
                    // A failed re-add is only logged, and the loop continues with the next name.
                    val addExpected = style.addStyleLayer(Value(props), LayerPosition(null, null, index))
                    if (addExpected.error != null) {
                        AppLog.log.error("Contours failed to replace %s: %s", name, addExpected.error)
                    }
                }
            }
        }

        // Runs last, after every source and layer change above.
        controller.categorizeStyleLayers(true)
    }
}
