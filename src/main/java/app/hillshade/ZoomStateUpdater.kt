/*
 * After waiting 100 ms, marks exaggeration active at zoom 7 or above. Only when that state flips
 * does it reapply terrain and notify the listener, so zoom 6.9 gives false and 7.0 gives true.
 */
package app.hillshade

import kotlinx.coroutines.delay

internal suspend fun updateZoomState(controller: MapFragment, zoom: Double) {
    delay(100L)
    val previous = controller.exaggerationActive
    controller.exaggerationActive = zoom >= 7.0
    if (previous != controller.exaggerationActive) {
        controller.applyTerrain(true)
        controller.getListener().onVisibilityChanged(controller.exaggerationActive)
    }
}
