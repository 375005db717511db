/*
 * Turns rendered base map features around a tap into named spots and hands the one closest to the
 * tap to the route controller. When no spot qualifies, including when the query returned no value,
 * it runs the caller's fallback instead.
 */
package app.map4

import librarymembers.*
import app.hillshade.SlopesMapController
import app.map.MapSpot
import app.map.MapIcon
import com.bumptech.glide.c_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.MultiLineString
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.QueriedRenderedFeature
import com.mapbox.maps.QueryRenderedFeaturesCallback
import com.mapbox.turf.TurfMeasurement

// Selects the nearest named base map point around the tap, else runs the fallback
class NearestPointQueryCallback(
    val requestId: Int,
    val map: MapFragment,
    val center: LocationCoordinate2D,
    val fallback: () -> Unit,
    val layerIds: ArrayList<String>,
) : QueryRenderedFeaturesCallback {
    override fun run(expected: Expected<String, List<QueriedRenderedFeature>>) {
        // Results for an older tap are dropped without running the fallback.
        if (requestId != map.tapCounter) {
            return
        }
        // The preferred locale's language selects the name_<language> property, with the plain
        // name property used when that is missing.
        val language = SlopesMapController.getPreferredLocale().language

        val hits = expected.value.orEmpty().mapNotNull {
            val feature = it.queriedFeature.feature
            // A feature is tagged with its first layer found in layerIds; features with no such
            // layer or no geometry are skipped.
            val layerId = it.layers.firstOrNull { layerIds.contains(it) }
                ?: return@mapNotNull null
            val geometry = feature.geometry() ?: return@mapNotNull null
            val name = feature.getStringProperty("name_$language")
                ?: feature.getStringProperty("name")
            BaseMapHit(layerId, name, feature.getStringProperty("class"), geometry)
        }
        // Used as the title of a parking spot whose name is missing or blank; other unnamed spots
        // are dropped.
        val parking = map.context.getString(R.string.map_resort_item_parking)
        val tapPoint = Point.fromLngLat(center.longitude, center.latitude)
        val spots = hits.mapNotNull { hit ->
            val type = when (hit.layerId) {
                "trails" -> MapIcon.TRAIL
                "road minor" -> MapIcon.TRAIL
                "POI parking" -> MapIcon.PARKING
                "POI parking (lots)" -> MapIcon.PARKING
                "POI trailheads" -> MapIcon.TRAILHEAD
                "Peak Labels" -> MapIcon.PEAK
                "POI huts" -> MapIcon.HUT
                else -> null
            }
            // Unknown layers are skipped, and trail-type hits count only when their class is path,
            // so a road minor feature with any other class is ignored.
            if (type == null || (type == MapIcon.TRAIL && hit.featureClass != "path")) return@mapNotNull null
            val title = hit.name?.takeUnless { it.isBlank() } ?: when (type) {
                MapIcon.PARKING -> parking
                else -> return@mapNotNull null
            }
            // Each geometry is reduced to one point: points stay as they are, polygons go through
            // Turf's center, and for multi-lines the candidate closest to the tap is kept.
            val point = when (val geometry = hit.geometry) {
                is Point -> geometry
                is LineString -> c_2.K(tapPoint, geometry.coordinates())
                is MultiLineString -> geometry.lineStrings().mapNotNull {
                    c_2.K(tapPoint, it.coordinates())
                }.minByOrNull { TurfMeasurement.distance(tapPoint, it, "meters") }

                is Polygon, is MultiPolygon -> {
                    TurfMeasurement.center(Feature.fromGeometry(geometry))
                        .geometry() as? Point
                }

                else -> null
            }
                ?: return@mapNotNull null
            // Each spot is paired with its distance from the tap in meters, which drives the
            // choice below.
            MapSpot(
                title,
                LocationCoordinate2D(
                    latitude = point.latitude(),
                    longitude = point.longitude()
                ),
                type,
                null
            ) to TurfMeasurement.distance(tapPoint, point, "meters")
        }
        // The smallest distance wins, and on an exact tie the type rank below decides; for
        // example, a peak and a parking lot both 120 m away resolve to the peak.
        val nearestSpot = spots.minWithOrNull(
            compareBy<Pair<MapSpot, Double>> { it.second }
                .thenBy { (spot, _) ->
                    when (spot.type) {
                        MapIcon.PEAK -> 0
                        MapIcon.HUT -> 1
                        MapIcon.TRAILHEAD -> 2
                        MapIcon.PARKING -> 3
                        MapIcon.TRAIL -> 4
                    }
                }
        )?.first
        // A found spot is selected and the fallback is not run.
        if (nearestSpot != null) {
            map.routeController.selectSpot(nearestSpot)
            return
        }
        fallback()
    }
}
