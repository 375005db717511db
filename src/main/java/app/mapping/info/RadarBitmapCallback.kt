/*
 * A callback that, given a bitmap, stores it with the constructor's x and y, narrowed to Float, as
 * the RadarCompassView's user marker, then redraws the view.
 */
package app.mapping.info

import android.graphics.Bitmap
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.mapping.sheets.RadarCompassView

class RadarBitmapCallback(
    val view: RadarCompassView,
    val valueX: Double,
    val valueY: Double,
) : (Bitmap, LocationCoordinate2D) -> Unit {
    override fun invoke(bitmap: Bitmap, coordinate: LocationCoordinate2D) {
        view.userMarker = Triple(bitmap, valueX.toFloat(), valueY.toFloat())
        view.invalidate()
    }
}
