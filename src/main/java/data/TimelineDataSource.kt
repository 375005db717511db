package data

import app.activity.ActionBestTimes
import app.activity.ActionTimeRange
import app.activity.Climb
import app.activity.EmptyAction
import app.activity.Lift
import app.activity.Position
import app.activity.Run
import app.activity.TimelineData
import app.location.createLocation
import com.zalmetix.slopes.db.Action
import com.zalmetix.slopes.db.ActionQueries
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.ActivityQueries
import com.zalmetix.slopes.db.LiftQueries
import com.zalmetix.slopes.vo.ActionType
import java.time.LocalDate

/**
 * Timelines of stored activities (the summary, timeline and compare screens), built from the
 * activity and action rows: bounds and zone of the activities, their actions in start order as
 * runs, lifts (named after their stored lift) and climbs, with the GPS fixes, and the best times of
 * the runs and climbs.
 */
class TimelineDataSource(
    private val activityQueries: ActivityQueries,
    private val actionQueries: ActionQueries,
    private val liftQueries: LiftQueries,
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
        // A lift action's lift is the first of its track ids.
        val liftIds = actions.filter { it.type == ActionType.LIFT }.mapNotNull { it.track_ids?.firstOrNull() }.distinct()
        val lifts = if (liftIds.isEmpty()) emptyList() else liftQueries.selectByIds(liftIds).executeAsList()
        // The actions' bounds (the first activity's when there are none), as the summary takes them.
        return timeline(actions.minOfOrNull { it.start } ?: first.start, actions.maxOfOrNull { it.end } ?: activities.maxOf { it.end },
            first.time_zone_offset, activities.maxOf { it.top_speed }, actions, lifts)
    }

    companion object {
        /** The timeline of [actions] (in start order) between [start] and [end]: also a friend's day, whose actions come from the server. */
        fun timeline(start: java.time.Instant, end: java.time.Instant, zone: java.time.ZoneOffset, topSpeed: Double, actions: List<Action>,
                     lifts: List<com.zalmetix.slopes.db.Lift> = emptyList()): TimelineData {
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
                items(start, actions, lifts),
                ActionBestTimes(
                    best(runs) { it.top_speed }, best(runs) { it.vertical }, best(actions) { it.max_alt },
                    best(runs) { it.distance }, best(climbs) { it.ascent }, best(climbs) { it.distance },
                ),
            )
        }

        /**
         * The timeline items of [actions]:
         * runs (mixed actions too), lifts and climbs numbered on across the activities (an action's
         * number of its type plus that kind's count in the earlier activities), other kinds as
         * untyped spans; an empty stretch for each gap between actions, and empty START and END caps (0 s) at the ends.
         */
        private fun items(start: java.time.Instant, actions: List<Action>, lifts: List<com.zalmetix.slopes.db.Lift>): List<app.activity.TimeSpan> {
            val offsets = HashMap<Long, Int>()
            val counts = HashMap<ActionType, Int>()
            val bases = HashMap<ActionType, Int>()
            val liftsById = lifts.associateBy { it.id }
            var previousActivity = actions.firstOrNull()?.activity
            for (action in actions) {
                if (previousActivity != action.activity) {
                    previousActivity = action.activity
                    bases.putAll(counts)
                }
                offsets[action.id] = bases[action.type] ?: 0
                counts[action.type] = (counts[action.type] ?: 0) + 1
            }
            var lastEnd = start.epochSecond
            val items = actions.flatMap {
                val startSecond = it.start.epochSecond
                val endSecond = it.end.epochSecond
                val gap: List<app.activity.TimeSpan> = if (lastEnd < startSecond) listOf(EmptyAction(null, lastEnd, startSecond, Position.MIDDLE)) else emptyList()
                lastEnd = endSecond
                val number = Math.toIntExact(it.number_of_type) + (offsets[it.id] ?: 0)
                when (it.type) {
                    ActionType.USER_MIXED, ActionType.RUN ->
                        Run(it.id, startSecond, endSecond, number, it.avg_speed, it.top_speed, it.descent, it.distance)
                    ActionType.LIFT -> {
                        // An unknown or missing lift gives no name, LiftType.OTHER and no capacity.
                        val lift = it.track_ids?.firstOrNull()?.let(liftsById::get)
                        Lift(it.id, startSecond, endSecond, number, it.avg_speed, it.max_alt, lift?.name,
                            lift?.type ?: app.records.LiftType.OTHER, lift?.capacity ?: 0L)
                    }
                    ActionType.USER_ASCENT ->
                        Climb(it.id, startSecond, endSecond, number, it.avg_speed, it.top_speed, it.ascent, it.max_alt, it.distance)
                    else -> ActionTimeRange(it.id, startSecond, endSecond)
                }.let { item -> gap + item }
            }.toMutableList()
            if (items.firstOrNull() is EmptyAction) items.removeAt(0)
            return listOf(EmptyAction(null, 0L, 0L, Position.START)) + items + EmptyAction(null, 0L, 0L, Position.END)
        }
    }
}
