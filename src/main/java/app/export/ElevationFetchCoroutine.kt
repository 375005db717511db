/*
 * Passes the point, radius, bearing and sample count straight to demService.loadTileGrid and
 * returns its result untyped.
 */
package app.export

import app.recording.RegistryHelper

suspend fun fetchElevation(
    service: RegistryHelper,
    latitude: Double,
    longitude: Double,
    radiusMeters: Double,
    bearing: Double,
    sampleCount: Int,
): Any? {
    return service.demService.loadTileGrid(latitude, longitude, radiusMeters, bearing, sampleCount)
}
