package app.camera

import com.mapbox.maps.EdgeInsets
import app.hillshade.SlopesMapController
import kotlinx.coroutines.launch

/**
 * Kind 0 receives map edge insets for a [RecordState]; any other kind receives
 * a zoom level for a [SlopesMapController].
 */
class CameraCallback(val kind: Int, val owner: Any?) {
    /**
     * Throws ClassCastException if owner or value does not match the kind.
     */
    fun handle(value: Any?) {
        if (kind == 0) {
            val state = owner as RecordState
            value as EdgeInsets
            state.insetsUpdated = true
        } else {
            val controller = owner as SlopesMapController
            val zoom = value as Double
            // Cancel any pending zoom update before starting a new one
            controller.zoomJob?.cancel(null)
            // Kept in zoomJob so the next zoom value can cancel this update.
            controller.zoomJob = controller.scope.launch { controller.updateZoom(zoom) }
        }
    }
}
