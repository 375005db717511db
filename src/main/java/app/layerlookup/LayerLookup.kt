package app.layerlookup

import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.getLayer

/** Reads a layer of a style back as a typed layer (null when the style has no such layer). */
object LayerLookup {
    @JvmStatic
    fun findLayer(style: MapboxStyleManager, layerId: String): Layer? = style.getLayer(layerId)
}
