package app.maphost.support

import app.map3.CameraTarget
import app.map3.MapHostPresenter
import com.mapbox.maps.CameraOptions

/**
 * Camera results of the map host, by [kind]. Kind 5: the camera of a focus target; it is kept as the
 * focus camera while [second] is still the presenter's target, then handed on. Kind 6: a fitted
 * camera, handed to [first].
 */
class CameraCallbacks(val kind: Int, val first: Any?, val second: Any?, val third: Any?) : (CameraOptions) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(options: CameraOptions) {
        when (kind) {
            5 -> {
                val presenter = first as MapHostPresenter
                val target = second as CameraTarget
                if (presenter.focusTarget == target) presenter.focusCameraOptions = options
                (third as (CameraOptions) -> Unit)(options)
            }
            6 -> (first as (CameraOptions) -> Unit)(options)
            else -> throw IllegalArgumentException("CameraCallbacks kind $kind")
        }
    }
}
