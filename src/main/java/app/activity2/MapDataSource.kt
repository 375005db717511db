/*
 * Builds MapData for a set of activities. It loads their actions from the database, sorts them by
 * start time and can filter which of them are drawn. The map center is the mean of the activities'
 * stored centers, and the bounds start at that center and grow with each drawn GPS point. In
 * buildMapDataFiltered the heading comes from all sorted actions, so the filter changes what is
 * drawn but not the map heading. buildMapData sits in the companion and needs no query objects.
 */
package app.activity2

import com.zalmetix.slopes.db.Action
import app.activity3.ActionQueries
import app.activity3.ActivityQueries
import app.util3.DescriptorFactory
import app.model.ActivityType2
import com.zalmetix.slopes.location.LocationCoordinate2D

class MapDataSource(
    val activityQueries: ActivityQueries,
    val actionQueries: ActionQueries,
) {

    /** The map of these activities (as the summary and timeline screens show it): every action drawn. */
    fun loadMapData(activityIds: List<String>): MapData = buildMapDataFiltered(activityIds) { true }

    fun buildMapDataForActivityIds(
        activityIds: List<String>,
        actions: List<Action>,
        headingActions: List<Action>,
    ): MapData {

        // Each id must match exactly one activity row; executeAsOne throws otherwise.
        val activities = activityIds.map { activityId ->
            activityQueries.selectById(activityId).executeAsOne()
        }

        // The center is the plain mean of the stored centers, so latitudes 46.0 and 47.0 give
        // 46.5; with no ids the mean is NaN, which coerceIn leaves as it is.
        val lat = activities.map { it.centerLat }.average().coerceIn(-90.0, 90.0)
        val lon = activities.map { it.centerLong }.average().coerceIn(-180.0, 180.0)
        val center = LocationCoordinate2D(lat, lon)

        return buildMapData(
            actions = actions,
            center = center,
            locations = actions.flatMap { it.gps_data }.map { it.coordinate },
            headingActions = headingActions,
        )
    }

    fun buildMapDataFiltered(
        activityIds: List<String>,
        actionFilter: (Action) -> Boolean,
    ): MapData {
        val actions = mutableListOf<Action>()
        for (activityId in activityIds) {
            actions.addAll(actionQueries.selectByActivity(activityId).executeAsList())
        }
        // Sorting happens before filtering, so the drawn list and the heading list share the same
        // start order.
        val sortedActions = actions.sortedBy { it.start }
        val filteredActions = sortedActions.filter(actionFilter)
        return buildMapDataForActivityIds(activityIds, filteredActions, sortedActions)
    }

    companion object {

        fun buildMapData(
            actions: List<Action>,
            center: LocationCoordinate2D,
            locations: List<LocationCoordinate2D>,
            headingActions: List<Action>,
        ): MapData {
            val actionMappings = mutableListOf<ActionMappingData>()
            // Seeding bounds with the center keeps the list non-empty even when no action has GPS
            // points.
            val bounds = mutableListOf(center)
            actions.forEach { action ->
                val locations = action.gps_data
                // Actions without GPS points get no mapping entry, since first() and last() need
                // at least one point.
                if (locations.isEmpty()) return@forEach
                bounds += locations.map { it.coordinate }
                // The type is matched to ActivityType2 by constant name; valueOf throws if no
                // constant has that name.
                actionMappings.add(
                    ActionMappingData(
                        id = action.id,
                        name = "${action.type} ${action.number_of_type}",
                        type = ActivityType2.valueOf(action.type.name),
                        startLocation = locations.first().coordinate,
                        endLocation = locations.last().coordinate,
                        locations = locations,
                        topSpeedLocation = LocationCoordinate2D(
                            action.top_speed_lat,
                            action.top_speed_long
                        ),
                        topSpeed = action.top_speed,
                        avgSpeed = action.avg_speed,
                        distance = action.distance,
                        vertical = action.vertical,
                        startInstant = action.start,
                        endInstant = action.end,
                    )
                )
            }
            val idealHeading = DescriptorFactory.computeMeanHeading(headingActions)
            return MapData(
                mappableActions = actionMappings,
                center = center,
                bounds = bounds,
                idealHeading = idealHeading,
                locations = locations,
            )
        }
    }
}
