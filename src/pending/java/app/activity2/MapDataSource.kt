package app.activity2

import librarymembers.*
import app.activity3.Action
import app.activity3.ActionQueries
import app.activity3.ActivityQueries
import app.util3.DescriptorFactory
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.google.android.gms.internal.measurement.K1_2

class MapDataSource(
    val activityQueries: ActivityQueries,
    val actionQueries: ActionQueries,
) {

    fun buildMapDataForActivityIds(
        activityIds: List<String>,
        actions: List<Action>,
        headingActions: List<Action>,
    ): MapData {

        val activities = activityIds.map { activityId ->
            activityQueries.activityById(activityId).d()
        }

        // Center is the plain mean of the activity centers, so centers 10 and 20 give 15. With no
        // ids, average() is NaN and coerceIn leaves NaN unchanged.
        val lat = activities.map { it.centerLat }.average().coerceIn(-90.0, 90.0)
        val lon = activities.map { it.centerLong }.average().coerceIn(-180.0, 180.0)
        val center = LocationCoordinate2D(lat, lon)

        // Mapped points come from the filtered actions, but the heading is computed from
        // headingActions.
        return buildMapData(
            actions = actions,
            center = center,
            locations = K1_2.K(actions),
            headingActions = headingActions,
        )
    }

    fun buildMapDataFiltered(
        activityIds: List<String>,
        actionFilter: (Action) -> Boolean,
    ): MapData {
        val actions = mutableListOf<Action>()
        for (activityId in activityIds) {
            actions.addAll(actionQueries.selectByActivity(activityId).c())
        }
        // Sorting happens before filtering, so the mapped actions and the heading input share one
        // order.
        val sortedActions = actions.sortedWith(SeasonComparator(1))
        val filteredActions = sortedActions.filter(actionFilter)
        // Only filtered actions are drawn. The heading uses every action of these activities.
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
            // Seeding with center keeps bounds non-empty even when no action has any points.
            val bounds = mutableListOf(center)
            actions.forEach { action ->
                val locations = K1_2.L(action)
                // An action without points adds no mapping and no bounds.
                if (locations.isEmpty()) return@forEach
                bounds += locations.map { it.toCoordinate() }
                actionMappings.add(
                    ActionMappingData(
                        actionId = action.actionId,
                        label = "${action.type} ${action.numberOfType}",
                        iconType = action.type,
                        startCoordinate = locations.first().toCoordinate(),
                        endCoordinate = locations.last().toCoordinate(),
                        locations = locations,
                        topSpeedCoordinate = LocationCoordinate2D(
                            action.topSpeedLat,
                            action.topSpeedLong
                        ),
                        topSpeed = action.topSpeed,
                        avgSpeed = action.avgSpeed,
                        distance = action.distance,
                        vertical = action.vertical,
                        start = action.start,
                        end = action.end,
                    )
                )
            }
            // The heading is independent of which actions were mapped.
            val idealHeading = DescriptorFactory.computeMeanHeading(headingActions).toDouble()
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
