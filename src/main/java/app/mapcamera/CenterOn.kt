// The record screen's camera call (ActiveRecordingUiManager): centre the map on the latest fix.
package app.mapcamera

import app.geo.toPoint
import app.map3.MapHostPresenter
import com.mapbox.maps.CameraOptions
import com.zalmetix.slopes.location.LocationCoordinate2D

/** Eases the camera to [coordinate] (the presenter picks the transition); else jumps there. */
fun MapHostPresenter.centerOn(coordinate: LocationCoordinate2D, animated: Boolean) {
    val options = CameraOptions.Builder().center(toPoint(coordinate)).build()
    if (animated) moveCamera(options, null) else mapboxMap.setCamera(options)
}
