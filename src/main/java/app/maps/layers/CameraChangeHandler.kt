package app.maps.layers

import com.mapbox.maps.CameraChanged
import com.mapbox.maps.CameraChangedCallback

/** Camera changes of the map style controller (kind 0): the listener hears only real bearing changes. */
class CameraChangeHandler(val target: Any, val kind: Int) : CameraChangedCallback {
    override fun run(event: CameraChanged) {
        val controller = target as AbstractMapStyleController
        val bearing = event.cameraState.bearing
        if (bearing != controller.lastPitch) {
            controller.lastPitch = bearing
            (controller.getListener() as? SlopesEventListener)?.onElevationChanged(bearing)
        }
    }
}
