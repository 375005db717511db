/*
 * Stores a delivered bitmap as the compass tile together with the latitude and longitude fixed at
 * construction, then redraws.
 */
package app.radar

import android.graphics.Bitmap
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.mapping.sheets.RadarCompassView

class RadarBitmapCallback(
    val radarView: RadarCompassView,
    val latitude: Double,
    val longitude: Double
) : (Bitmap, LocationCoordinate2D) -> Unit {
    override operator fun invoke(bitmap: Bitmap, coordinate: LocationCoordinate2D) {
        // The coordinate argument is ignored, and the stored latitude and longitude are used
        // instead.
        radarView.tileInfo = Triple(bitmap, latitude, longitude)
        radarView.invalidate()
    }
}
