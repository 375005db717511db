/*
 * Dispatches one callback by kind: 0 moves the presenter's camera, 2 replaces and redraws the user
 * content, and 1 or any other kind refreshes the map style. An argument of the wrong type throws
 * on the cast.
 */
package app.map3

import app.activity.AccountEvent
import com.mapbox.maps.CameraOptions

class MapEventHandler(
    private val owner: MapHostPresenter, private val kind: Int
) :
    (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                owner.moveCamera(p0 as CameraOptions, null)
            }

            1 -> {
                p0 as String
                owner.updateMapStyle()
            }

            2 -> {
                owner.userContentController.features = p0 as List<UserContentFeature>
                owner.userContentController.update()
            }

            else -> {
                p0 as AccountEvent
                owner.updateMapStyle()
            }
        }

    }
}
