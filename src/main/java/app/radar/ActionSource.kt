package app.radar

import android.graphics.Bitmap
import app.cancel.TwoArgFunction
import com.zalmetix.slopes.ui.mapping.sheets.RadarCompassView

/**
 * Receives a loaded marker bitmap and shows it on the radar as the target, at the bearing and
 * distance known when the load was started.
 */
class ActionSource(
    val radarView: RadarCompassView,
    val bearing: Double,
    val distance: Double,
) : TwoArgFunction {
    override fun invoke(bitmap: Any?, coordinate: Any?): Any {
        radarView.targetMarker = Triple(bitmap as Bitmap, bearing, distance)
        radarView.invalidate()
        return Unit
    }
}
