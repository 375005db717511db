package data

import app.activity.ActionBestTimes
import app.activity.ActionTimeRange
import app.activity.TimelineData
import app.location.createLocation
import com.zalmetix.slopes.db.Action
import com.zalmetix.slopes.db.ActionQueries
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.ActivityQueries
import com.zalmetix.slopes.vo.ActionType
import java.time.LocalDate

/**
 * Timelines of stored activities (the summary, timeline and compare screens), built from the
 * activity and action rows: bounds and zone of the activities, their actions in start order with
 * the GPS fixes, and the best times of the runs and climbs.
 */
class TimelineDataSource(
    private val activityQueries: ActivityQueries,
    private val actionQueries: ActionQueries,
) {

    /** One timeline over all the given activities; scrollStart only tells the screen where to open. */
    fun loadTimeline(activityIds: List<String>, scrollStart: Any? = null): TimelineData =
        build(activityQueries.selectByIds(activityIds).executeAsList())

    /** One timeline per activity, in the order of the ids (compared runs). */
    fun loadTimelines(activityIds: List<String>): List<TimelineData> = activityIds.map { loadTimeline(listOf(it)) }

    /** The activities' timelines by local day (in each activity's own zone), days in order. */
    fun loadDailyStats(activityIds: List<String>): Map<LocalDate, TimelineData> =
        activityQueries.selectByIds(activityIds).executeAsList()
            .groupBy { it.start.atOffset(it.time_zone_offset).toLocalDate() }
            .toSortedMap().mapValues { build(it.value) }

    private fun build(activities: List<Activity>): TimelineData {
        // Throws NoSuchElementException when no id matches a stored activity.
        val first = activities.minBy { it.start }
        val actions = activities.flatMap { actionQueries.selectByActivity(it.id).executeAsList() }.sortedBy { it.start }
        return timeline(first.start, activities.maxOf { it.end }, first.time_zone_offset, activities.maxOf { it.top_speed }, actions)
    }

    companion object {
        /** The timeline of [actions] (in start order) between [start] and [end]: also a friend's day, whose actions come from the server. */
        fun timeline(start: java.time.Instant, end: java.time.Instant, zone: java.time.ZoneOffset, topSpeed: Double, actions: List<Action>): TimelineData {
            val fixes = actions.flatMap { it.gps_data }.sortedBy { it.timestamp }
            val runs = actions.filter { it.type == ActionType.RUN }
            val climbs = actions.filter { it.type == ActionType.USER_ASCENT }
            fun best(of: List<Action>, value: (Action) -> Double) =
                of.maxByOrNull(value)?.let { Pair(it.start, value(it)) }
            return TimelineData(
                start,
                end,
                zone,
                topSpeed,
                actions.minOfOrNull { it.min_alt } ?: 0.0,
                actions.maxOfOrNull { it.max_alt } ?: 0.0,
                fixes.map {
                    createLocation(it.coordinate, it.altitude, it.horizontalAccuracy, it.verticalAccuracy,
                        it.course, it.courseAccuracy, it.speed, it.timestamp)
                },
                actions.map { ActionTimeRange(it.id, it.start.epochSecond, it.end.epochSecond) },
                ActionBestTimes(
                    best(runs) { it.top_speed }, best(runs) { it.vertical }, best(actions) { it.max_alt },
                    best(runs) { it.distance }, best(climbs) { it.ascent }, best(climbs) { it.distance },
                ),
            )
        }
    }
}
