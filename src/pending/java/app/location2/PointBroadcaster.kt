/*
 * Passes a point to every position listener the owner currently holds, in iteration order.
 */
package app.location2

import com.mapbox.geojson.Point

internal class PointBroadcaster(val owner: FallbackDetector) {
    fun dispatch(point: Point) {
        for (listener in owner.positionListeners) {
            listener.dispatch(point)
        }
    }
}
