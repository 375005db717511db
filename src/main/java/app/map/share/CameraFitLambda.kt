/*
 * Builds camera options that fit a list of coordinates inside a Snapshotter's view, using the
 * stored edge insets and bearing; as a function value it can be stored and called later with the
 * snapshotter.
 */
package app.map.share

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.google.android.gms.internal.measurement.A1_2
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.Snapshotter

class CameraFitLambda(
    private val coordinates: List<LocationCoordinate2D>,
    private val edgeInsets: EdgeInsets,
    private val bearing: Double,
) : (Snapshotter) -> CameraOptions {
    override fun invoke(snapshotter: Snapshotter): CameraOptions {
        // The last argument is the pitch, held at 0.0 so the fitted view always looks straight
        // down.
        return snapshotter.cameraForCoordinates(
            coordinates.map { A1_2.M(it) },
            edgeInsets,
            bearing,
            0.0,
        )
    }
}
