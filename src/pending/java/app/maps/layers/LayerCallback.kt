package app.maps.layers

import com.mapbox.maps.EdgeInsets
import kotlinx.coroutines.launch
import mapview.FallbackDetector

/**
 * Value callback shared by the map style controller (kind 0) and the [FallbackDetector]
 * (any other kind).
 */
class LayerCallback(val target: Any, val kind: Int) {
    fun handle(parameter: Any?) {
        when (kind) {
            0 -> {
                val controller = target as AbstractMapStyleController
                val duration = parameter as Double
                // A new value replaces any update still running
                controller.opacityJob?.cancel()
                controller.opacityJob = controller.coroutineScope.launch {
                    controller.fadeHillshade(duration)
                }
            }
            else -> {
                val detector = target as FallbackDetector
                // The cast checks the parameter's type, but only the flag that insets were applied
                // is recorded.
                val insets = parameter as EdgeInsets
                detector.insetsApplied = true
            }
        }
    }
}
