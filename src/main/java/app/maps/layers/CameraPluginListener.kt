package app.maps.layers

import com.mapbox.maps.plugin.animation.CameraAnimationsLifecycleListener

/** Camera animations of the map style controller (kind 0): when one ends, the listener hears the zoom it settled at. */
class CameraPluginListener(val target: Any, val kind: Int) : CameraAnimationsLifecycleListener {
    override fun onAnimatorEnding(owner: String?) {
        val controller = target as AbstractMapStyleController
        controller.getListener().onZoomChanged(controller.mapboxMap.cameraState.zoom)
    }
}
