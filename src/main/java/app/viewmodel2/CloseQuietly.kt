package app.viewmodel2

import com.mapbox.bindgen.Value
import com.mapbox.maps.extension.style.layers.Layer

/** Layer helpers the label layer setup calls. */
object CloseQuietly {
    /** Sets [layer]'s property [name] to [value]. */
    @JvmStatic
    fun setLayerProperty(value: Value, layer: Layer, name: String) {
        layer.setProperty(name, value)
    }
}
