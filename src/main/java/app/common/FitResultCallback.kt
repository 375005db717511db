package app.common

import app.map3.CameraFit
import app.map3.MapHostPresenter
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets

/**
 * The camera fitted around a [CameraFit]: applied with the map's padding ([insets]) by [apply].
 */
class FitResultCallback(
    val presenter: MapHostPresenter,
    val apply: (CameraOptions) -> Unit,
    val target: CameraFit,
    val insets: EdgeInsets,
    val kind: Int,
) : (CameraOptions) -> Unit {
    override fun invoke(options: CameraOptions) {
        apply(options.toBuilder().padding(insets).build())
    }
}
