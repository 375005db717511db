/*
 * Suspending function that looks up the stored location for the resort's id and returns the mean
 * bearing of its coordinate, as a Double.
 */
package app.slopes.map

import app.activity3.Resort
import app.util2.GeoUtils
import kotlinx.coroutines.CoroutineScope

internal class ZoomLambda(private val mapHolder: MapHostController, private val source: Resort) : suspend (CoroutineScope) -> Double {
    override suspend fun invoke(scope: CoroutineScope): Double = GeoUtils.meanBearing(
        mapHolder.mapHostContext.locationRepository.locationFor(source.id).toCoordinate()
    )
}
