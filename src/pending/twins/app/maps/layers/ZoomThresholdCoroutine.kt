/*
 * After a 100 ms delay, turns globe projection on at zoom 7 or more and off below it. Terrain is
 * reapplied and the listener notified only when the mode actually changes.
 */
package app.maps.layers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ZoomThresholdCoroutine(val owner: AbstractMapStyleController, val zoom: Double) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(100)
        val globeEnabled = zoom >= 7.0
        if (owner.globeProjection != globeEnabled) {
            owner.globeProjection = globeEnabled
            owner.applyTerrain(animate = true)
            owner.listener.onGlobeProjectionChanged(globeEnabled)
        }
    }
}
