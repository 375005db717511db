package com.zalmetix.slopes.location

import com.zalmetix.slopes.data.coordinate
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.vo.toMapboxLatLng
import com.mapbox.geojson.Polygon
import com.mapbox.turf.TurfJoins
import io.reactivex.Observable
import java.time.Instant

interface NearbyResortResolver {
    /**
     * Each subclass carries one kind of change, so a single status stream can report nearby lists,
     * proximity, containment and fetching.
     */
    sealed class Status {
        data class Nearby(val resorts: List<Resort>) : Status()
        data class CloseTo(val resort: Resort?) : Status()
        data class Within(val resort: Resort?) : Status()
        data class Fetching(val isFetching: Boolean) : Status()
    }

    companion object {
        /**
         * Distances are in meters, matching the 3218.69 m (about 2 miles) step in isAt; 16094 m is
         * about 10 miles and 8047 m about 5 miles.
         */
        const val NEARBY_RESORTS_RADIUS: Double = 16094.0
        const val RESORT_UPDATE_DRIFT: Double = 500.0
        const val SERVER_REFETCH_DRIFT: Double = 8047.0
        const val ERROR_CASE_DRIFT: Double = 3_000.0
        const val AUTO_SELECT_RESORT_DISTANCE: Double = 8047.0

        fun isNearby(coordinate: LocationCoordinate2D, resort: Resort) =
            locationCoordinateDistance(coordinate, resort.coordinate) < NEARBY_RESORTS_RADIUS

        fun isWithin(coordinate: LocationCoordinate2D, resort: Resort): Boolean {
            // Without bounds, falls back to being within 8047 m of the resort center.
            if (resort.bounds.isEmpty()) return locationCoordinateDistance(coordinate, resort.coordinate) < AUTO_SELECT_RESORT_DISTANCE
            // The bounds form one outer ring, converted point by point to Mapbox coordinates.
            val polygon = Polygon.fromLngLats(listOf(resort.bounds.map { it.toMapboxLatLng() }))
            return TurfJoins.inside(
                coordinate.toMapboxLatLng(),
                polygon
            )
        }

        fun isAt(coordinate: LocationCoordinate2D, resort: Resort): Boolean {
            if (resort.bounds.isEmpty()) return locationCoordinateDistance(coordinate, resort.coordinate) < AUTO_SELECT_RESORT_DISTANCE

            // Besides the user's own position, this also checks the point about 2 miles from it towards
            // the resort center, since the bounds of the resort may not be very close to its center.
            // The downside is that someone just outside the edge of the bounds may be reported as at the resort.
            val towardsCenter = coordinate.coordinateAfterMoving(
                distance = 3218.69,
                direction = locationCoordinateCourse(coordinate, resort.coordinate)
            )
            // Checking the user's own point first keeps anyone inside the bounds counted as at the
            // resort, whatever the projected point gives.
            return isWithin(coordinate, resort) || isWithin(towardsCenter, resort)
        }
    }

    val status: Observable<Status>
    val closeToResort: Resort?
    val nearbyResorts: List<Resort>
    val withinResort: Resort?
    val location: Location?

    /** Handles a location update
     * @param location The provided location
     */
    fun handleLocationUpdate(location: Location)

    /** Resolves resort related values for the location.
     * @param location The location to use for all resolving
     * @param closedResortCutoff The cutoff for showing closed resorts
     */
    suspend fun resolve(
        location: Location,
        closedResortCutoff: Instant
    ): Boolean

    fun isFetching(): Observable<Boolean>
}
