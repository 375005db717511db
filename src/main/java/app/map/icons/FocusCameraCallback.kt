package app.map.icons

import app.map3.MapHostPresenter
import com.mapbox.maps.CameraOptions

/** The camera of a focus move: applied only while the move ([moveId]) is still the latest. */
class FocusCameraCallback(
    val moveId: Int,
    val presenter: MapHostPresenter,
    val onDone: (() -> Unit)?,
) : (CameraOptions) -> Unit {
    override fun invoke(options: CameraOptions) {
        if (moveId != presenter.moveCounter) return
        presenter.applyFocusCamera(options, onDone)
    }
}
