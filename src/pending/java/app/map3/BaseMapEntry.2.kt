package app.map3

import app.map.MapSpot
import app.map4.MapAnnotationController

// The rest of BaseMapEntry (issue8b, session 7), verbatim: setOverlay draws an icon annotation at a
// spot, which MapHostPresenter's annotation controller has no layer for (iconAnnotationData,
// updateIconAnnotation, MapAnnotationController.moveCameraTo are another version's).
abstract class BaseMapEntryParked(private val mapController: MapHostPresenter) {
    fun setOverlay(spot: MapSpot?, inset: MapInset?) {
        val mapController = mapController
        val controller = mapController.mapController
        if (!this.isActive) {
            return
        }
        controller.iconAnnotationData = spot
        controller.updateIconAnnotation()
        // Only a spot without bounds moves the camera. A null spot or one with bounds just updates
        // the annotation.
        if (spot != null &&
            spot.bounds == null
        ) {
            MapAnnotationController.moveCameraTo(
                controller,
                spot.coordinate,
                true,
                inset,
                8
            )
        }
    }
}
