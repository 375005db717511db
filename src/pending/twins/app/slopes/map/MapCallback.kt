/*
 * Adapts one-argument callbacks to the host: kind 0 animates the camera, and any other kind
 * refreshes the style.
 */
package app.slopes.map

import app.activity2.SyncEvent
import com.mapbox.maps.CameraOptions

/** One concrete implementation; [kind] selects the handler. */
class MapCallback(private val kind: Int, private val owner: MapHostController) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> owner.animateCamera(p as CameraOptions, null)
            1 -> {
                // The cast only checks the payload type and throws on a mismatch; the value itself
                // is never used.
                p as SyncEvent
                owner.refreshStyle()
            }
            else -> {
                p as String
                owner.refreshStyle()
            }
        }
    }
}
