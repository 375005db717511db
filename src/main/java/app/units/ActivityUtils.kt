package app.units

import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.addLayerBelow

/** Style helpers the map layer setup calls. */
object ActivityUtils {
    /** Adds [layer] to [style] below the layer [below]. */
    @JvmStatic
    fun addLayerBelow(style: MapboxStyleManager, layer: Layer, below: String) = style.addLayerBelow(layer, below)
}
