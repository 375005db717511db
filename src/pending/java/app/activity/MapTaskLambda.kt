/*
 * Holds several unrelated two-argument suspend actions in one class, picked by the branch number
 * given at construction. The context is cast to whatever type that branch needs. The branches pair
 * trips with their registered, non-excluded friends, push logbook or friend pins into the map's
 * pins layer, post a map failure to the event queue, rank nearby search rows by distance or
 * geofence, and build a unified search key. Both inputs and the context are cast unchecked, so a
 * caller must pass the types its branch expects or get a ClassCastException.
 */
package app.activity

import librarymembers.*
import app.bridge2.MapEventQueue
import app.bridge2.MapFailureEvent
import com.airbnb.mvrx.Async
import app.db.Friend
import app.db.SelectForSearch
import app.db.Trip
import app.guide.StateUpdater2
import app.map.search.SearchUserFeature
import app.map.search.UserFeatureMatches
import app.map3.MapPinsLayer
import app.map3.ScreenPresets
import app.search.ResortFilters
import app.search.SearchSource
import app.search.UnifiedSearchKey
import app.search.UnifiedSearchRequest
import app.util4.CommonUtils
import com.bumptech.glide.c_2
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.friends.FriendsFragment
import com.zalmetix.slopes.ui.logbook.LogbookFragment
import com.zalmetix.slopes.ui.search.GlobalSearchViewModel
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import geo.Tasks
import geometry.GeometryParser

public class MapTaskLambda(private val branch: Int, private val context: Any, private val queue: MapEventQueue? = null) {

    suspend operator fun invoke(firstInput: Any?, secondInput: Any?): Any? {
        return when (branch) {
            0 -> {
                val trips = firstInput as List<Trip>
                val friends = secondInput as List<Friend>
                val importRepo = context as ImportRepository
                // Trips keep their order, and each gets the friends whose id is in its registered
                // set and not excluded, in the friends list's order. A trip with no matches gets
                // an empty list.
                trips.map { trip ->
                    TripWithFriends(
                        trip,
                        friends.mapNotNull { friend ->
                            if (trip.registered.contains(friend.id) && !importRepo.friendQueries.isExcluded(friend.id)) {
                                friend
                            } else null
                        }
                    )
                }
            }
            1 -> {
                val events = firstInput as List<*>?
                val nearby = secondInput as List<*>
                val logbookFragment = context as LogbookFragment
                // A null event list leaves the layer untouched, and a missing pins layer is
                // skipped by the safe call.
                if (events != null) {
                    logbookFragment.mapHost.findComponent(MapPinsLayer::class.java)?.showFeatures(
                        ScreenPresets.ACTIVITIES_LIFETIME_KEY,
                        events,
                        nearby,
                        null
                    )
                }
                Unit
            }
            2 -> {
                // Only this branch reads queue, so it must be set here; the default null makes the
                // assertion throw. The first input is ignored.
                queue!!.post(MapFailureEvent(context as Function2<*, *, *>, secondInput as Throwable, 1))
                Unit
            }
            3 -> {
                val results = firstInput as List<SelectForSearch>
                val polygons = secondInput as List<*>
                val point = context as LocationCoordinate2D
                // Keep rows within 10 miles, measured to the nearest point of their bounds or to their center
                val scored = results.mapNotNull { result ->
                    val bbMinLat = result.minLat
                    val bbMaxLat = result.maxLat
                    val bbMinLng = result.minLong
                    val bbMaxLng = result.maxLong
                    // Clamping the point into the bounding box gives the box's nearest point. For
                    // a point at latitude 46.5 with bounds 46.0 to 46.2, the projected latitude is
                    // 46.2, and a point inside the box gets distance 0.
                    val dist = if (bbMinLat != null && bbMaxLat != null && bbMinLng != null && bbMaxLng != null) {
                        val proj = LocationCoordinate2D(
                            CommonUtils.clamp(point.latitude, bbMinLat, bbMaxLat),
                            CommonUtils.clamp(point.longitude, bbMinLng, bbMaxLng)
                        )
                        Tasks.distance(c_2.y(proj), c_2.y(point), "meters")
                    } else {
                        // Without all four bounds the row falls back to its center. If no center
                        // coordinate results, dist stays null and the row is dropped.
                        val center = c_2.f(result.centerLat, result.centerLong)
                        center?.let { Tasks.distance(c_2.y(it), c_2.y(point), "meters") }
                    }
                    if (dist != null && dist <= 16093.44) Pair(result, dist) else null
                }
                val inGeofence = if (polygons.isNotEmpty()) StateUpdater2(polygons, 25) else null
                // Geofence mode applies only when polygons exist and the search point itself
                // passes the check. Rows are then kept when any vertex of their parsed geometry
                // passes it, and the 3- and 7-mile limits are not applied.
                val ranked = if (inGeofence != null && inGeofence.invoke(point) as Boolean) {
                    scored.filter { scoredResult ->
                        val coords = GeometryParser.parseGeometry(scoredResult.first.geometry)
                        val points = when (coords) {
                            is Point -> listOf(LocationCoordinate2D(coords.latitude(), coords.longitude()))
                            is LineString -> coords.coordinates().map { LocationCoordinate2D(it.latitude(), it.longitude()) }
                            is Polygon -> coords.coordinates().flatten().map { LocationCoordinate2D(it.latitude(), it.longitude()) }
                            else -> emptyList()
                        }
                        points.isNotEmpty() && points.any { inGeofence.invoke(it) as Boolean }
                    }
                } else {
                    // Within 3 miles, or within 7 miles when nothing is that close
                    val near = scored.filter { it.second <= 4828.032 }
                    near.ifEmpty { scored.filter { it.second <= 11265.408 } }
                }
                // Every scored row becomes a feature, but only the ids of the ranked subset go
                // into the set passed alongside them.
                val skipIds = ranked.map { it.first.id }.toMutableSet()
                UserFeatureMatches(
                    scored.map { scoredResult ->
                        val r = scoredResult.first
                        // Corner coordinates are preferred, and the center is used only when
                        // neither corner pair yields one.
                        val coords = listOfNotNull(
                            c_2.f(r.minLat, r.minLong),
                            c_2.f(r.maxLat, r.maxLong)
                        ).ifEmpty { listOfNotNull(c_2.f(r.centerLat, r.centerLong)) }
                        SearchUserFeature(r.id, r.type, r.name, r.color, r.icon, coords)
                    },
                    skipIds
                )
            }
            4 -> {
                val rawQuery = firstInput as String
                @Suppress("UNCHECKED_CAST")
                val (filtersRaw, categoriesRaw, hideFiltersRaw) = secondInput as Triple<ResortFilters, Boolean, Boolean>
                val vm = context as GlobalSearchViewModel
                val baseFilters = filtersRaw
                // When the middle Boolean of the triple is false, the given filters are replaced
                // by defaults and filterIds stays empty.
                val categories = if (categoriesRaw) baseFilters else ResortFilters()
                val entities = vm.categories
                val filterIds = if (categoriesRaw) {
                    val tripType = categories.place
                    UnifiedSearchFilterIds(
                        countryIds = listOfNotNull(tripType?.takeIf { it.type == "country" }?.id),
                        regionIds = listOfNotNull(tripType?.takeIf { it.type == "region" }?.id),
                        collectiveIds = listOfNotNull(categories.pass?.id)
                    )
                } else UnifiedSearchFilterIds()
                val hasFilters = filterIds != UnifiedSearchFilterIds()
                // For example, an empty query with a country filter gives only "resorts". A query
                // with no filters and both sources gives resorts, places and filters. An empty
                // query with no filters gives no types, so the request is null.
                val wantResorts = entities.contains(SearchSource.RESORTS) && (rawQuery.isNotEmpty() || hasFilters)
                val wantPlaces = entities.contains(SearchSource.LOCATIONS) && rawQuery.isNotEmpty() && !hasFilters
                val entityTypes = mutableListOf<String>()
                if (wantResorts) entityTypes.add("resorts")
                if (wantPlaces) entityTypes.add("places")
                if (wantResorts && rawQuery.isNotEmpty()) entityTypes.add("filters")
                val request = if (entityTypes.isEmpty()) null else UnifiedSearchRequest(rawQuery, filterIds, entityTypes)
                val key = UnifiedSearchKey(rawQuery, categories, request)
                // The key is returned only when either flag is set; otherwise this branch yields
                // null.
                if (categoriesRaw || hideFiltersRaw) key else null
            }
            else -> {
                val fragment = context as FriendsFragment
                val pinsLayer = fragment.mapHost.findComponent(MapPinsLayer::class.java)
                // Rendering is skipped when the fragment's map host has no pins layer.
                if (pinsLayer != null) {
                    FriendsFragment.renderFriendsOnMap(
                        fragment,
                        pinsLayer,
                        firstInput as Async<*>,
                        secondInput as Pair<*, *>
                    )
                }
                Unit
            }
        }
    }
}
