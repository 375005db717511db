/*
 * Builds TimelineData for one or more activities. The summarize overloads load actions,
 * activities, lifts and track points from the queries and work out the time bounds, timezone and
 * top speed. buildSummary then uses only its arguments to find the altitude range and give each
 * action an offset to its displayed number. It lists the actions as spans, with gaps between them
 * and START and END markers around them. Because buildSummary is static and reads no queries, data
 * that is already loaded can be passed to it directly.
 */
package app.activity

import librarymembers.*
import app.location.time
import android.app.Application
import app.db.Action
import app.db.ActionQueries
import app.db.ActivityQueries
import app.db.AppQueries
import app.location.Location2
import app.location.LocationFix
import app.records.ActivityType
import app.records.LiftType
import java.time.Instant
import java.time.ZoneOffset

class TripSummaryBuilder(val application: Application, val activityQueries: ActivityQueries, val actionQueries: ActionQueries, val liftQueries: AppQueries) {

    /**
     * Actions are gathered per activity, filtered, then sorted by start. buildSummary needs start
     * order to place gaps correctly.
     */
    fun summarize(activityIds: List<String>, actionsWhere: (Action) -> Boolean): TimelineData {
        val actions = activityIds.fold(ArrayList<Action>()) { acc, activityId ->
            acc.addAll(actionQueries.selectByActivity(activityId).executeAsList()); acc
        }.filter(actionsWhere)

        return summarize(activityIds, actions.sortedBy { it.start })
    }

    fun summarize(activityIds: List<String>, actions: List<Action>): TimelineData {
        // executeAsOne throws when an ID has no row. Sorting puts the earliest activity first.
        val activities = activityIds.map { activityQueries.selectById(it).executeAsOne() }.sortedBy { it.start }

        // selectById is called with each activity ID, so the same lift can come back for several
        // activities.
        val liftIds = activityIds.fold(ArrayList<app.db.Lift>()) { acc, activityId ->
            acc.addAll(liftQueries.selectById(activityId).executeAsList()); acc
        }

        // Keeps the first row for each lift id, in order. For example, lifts L1 and L2 from one
        // activity and L2 and L3 from another give L1, L2, L3.
        val uniqueLifts = liftIds.fold(Pair(ArrayList<app.db.Lift>(), HashSet<String>())) { (acc, liftIdCollection), newLift ->
            if (liftIdCollection.add(newLift.id)) {
                acc.add(newLift)
            }
            Pair(acc, liftIdCollection)
        }.first

        // first() throws when activityIds is empty.
        val tripStart = activities.first()
        // Earliest action start; with no actions it falls back to the earliest activity's start.
        val start = actions.fold(null as Instant?) { acc, action ->
            if (acc == null) action.start else
                if (acc > action.start) action.start else acc
        } ?: tripStart.start

        // Latest action end; with no actions it falls back to the end of the earliest activity,
        // not the latest.
        val end = actions.fold(null as Instant?) { acc, action ->
            if (acc == null) action.end else
                if (acc < action.end) action.end else acc
        } ?: tripStart.end

        val points = activities.fold(ArrayList<Location2>()) { acc, activity ->
            val trackSegment = readPoints(activity, application) ?: listOf()
            acc.addAll(trackSegment); acc
        }

        // No stored points for any activity: derive them from the actions.
        val track = (if (points.isEmpty()) com.bumptech.glide.c_2.w(actions) else points)
            .filter { (it as LocationFix).accurate }
            .sortedBy { it.time }

        val timezone = tripStart.time_zone_offset

        // activities is non-empty here, since first() already succeeded, so maxOf cannot fail.
        val top = activities.maxOf { it.topSpeed }

        return buildSummary(start, end, timezone, top, actions, uniqueLifts, track)
    }

    companion object {
        @JvmStatic
        fun buildSummary(start: Instant, end: Instant, timezone: ZoneOffset, top: Double, actions: List<Action>, lifts: ArrayList<app.db.Lift>, track: List<Location2>): TimelineData {
            // An empty track gives the range 0.0 to 1.0. Otherwise the bounds start at the
            // extremes, so the first accurate fix replaces both.
            var min = if (track.isEmpty()) 0.0 else Double.MAX_VALUE
            var max = if (track.isEmpty()) 1.0 else -Double.MAX_VALUE
            for (point in track) {
                val fix = point as LocationFix
                if (fix.accurate) {
                    min = Math.min(fix.location.altitude, min)
                    max = Math.max(fix.location.altitude, max)
                }
            }

            val items = ArrayList<TimeSpan>()
            var prevEnd = start.epochSecond
            // Starting from the first action's activity keeps that action from triggering a reset,
            // so the first activity's offsets are 0.
            var lastActivity = actions.firstOrNull()?.activity

            // Per-type number offsets, taken from the counts reached when the activity last changed
            val liftMap = LinkedHashMap<Long, Int>()
            val runMap = LinkedHashMap<Long, Int>()
            val climbMap = LinkedHashMap<Long, Int>()
            val mixedMap = LinkedHashMap<Long, Int>()
            var liftTotal = 0
            var liftSegments = 0
            var runTotal = 0
            var runSegments = 0
            var climbTotal = 0
            var climbSegments = 0
            var mixedTotal = 0
            var mixedSegments = 0

            // The offset stored for an action is the per-type count taken at the last activity
            // change. That count is updated before the action that changes the activity is
            // counted. For example, if activity A has lifts a1 and a2 and activity B has
            // lifts b1 and b2, the offsets are 0, 0, 2 and 2.
            for (action in actions) {
                val type = action.type
                val activity = action.activity
                val id = action.id
                // Offsets follow each switch in sequence, not distinct activities. For example,
                // lifts from activities A, B, then A again get offsets 0, 1 and 2.
                if (lastActivity != activity) {
                    lastActivity = activity
                    liftTotal = liftSegments
                    runTotal = runSegments
                    climbTotal = climbSegments
                    mixedTotal = mixedSegments
                }
                // The four types are distinct, so an action lands in at most one map; other types
                // get no offset.
                if (type == ActivityType.LIFT) {
                    liftMap[id] = liftTotal
                    liftSegments++
                }
                if (type == ActivityType.RUN) {
                    runMap[id] = runTotal
                    runSegments++
                }
                if (type == ActivityType.USER_ASCENT) {
                    climbMap[id] = climbTotal
                    climbSegments++
                }
                if (type == ActivityType.USER_MIXED) {
                    mixedMap[id] = mixedTotal
                    mixedSegments++
                }
            }

            for (action in actions) {
                val actionStart = action.start.epochSecond
                val actionEnd = action.end.epochSecond
                // Gap between the previous action and this one
                if (prevEnd < actionStart) {
                    items.add(EmptyAction(null, prevEnd, actionStart, Position.MIDDLE))
                }

                val newItem: TimeSpan = when (action.type) {
                    ActivityType.RUN, ActivityType.USER_MIXED -> {
                        // Mixed actions are shown as Run but numbered from mixedMap, so runs and
                        // mixed actions count separately. For example, numberOfType 1 with offset
                        // 2 shows 3. toIntExact throws if numberOfType is outside the Int range.
                        val index = if (action.type == ActivityType.USER_MIXED) (mixedMap[action.id] ?: 0) else (runMap[action.id] ?: 0)
                        Run(
                            action.id,
                            actionStart,
                            actionEnd,
                            Math.toIntExact(action.numberOfType) + index,
                            action.avgSpeed,
                            action.topSpeed,
                            action.descent,
                            action.distance
                        )
                    }

                    ActivityType.LIFT -> {
                        val index = liftMap[action.id] ?: 0
                        // The lift is matched by the first track ID only. With no match, the span
                        // gets a null name, LiftType.OTHER and capacity 0.
                        val trackId = action.trackIds?.firstOrNull()
                        val lift = lifts.firstOrNull { it.id == trackId }
                        Lift(
                            action.id,
                            actionStart,
                            actionEnd,
                            Math.toIntExact(action.numberOfType) + index,
                            action.avgSpeed,
                            action.maxAlt,
                            lift?.name,
                            lift?.type ?: LiftType.OTHER,
                            lift?.capacity ?: 0L
                        )
                    }

                    ActivityType.USER_ASCENT -> {
                        val index = climbMap[action.id] ?: 0
                        Climb(
                            action.id,
                            actionStart,
                            actionEnd,
                            Math.toIntExact(action.numberOfType) + index,
                            action.avgSpeed,
                            action.topSpeed,
                            action.ascent,
                            action.maxAlt,
                            action.distance
                        )
                    }

                    else -> ActionTimeRange(action.id, actionStart, actionEnd)
                }
                items.add(newItem)
                prevEnd = actionEnd
            }

            // A leading gap is dropped. The START and END markers carry times of 0, so the list
            // always holds at least two items.
            if (items.firstOrNull() is EmptyAction)
                items.removeAt(0)
            items.add(0, EmptyAction(null, 0, 0, Position.START))
            items.add(EmptyAction(null, 0, 0, Position.END))

            val bestTimes = com.bumptech.glide.c_2.u(actions)
            // The track is passed as given, so it can hold inaccurate points that were not counted
            // in min and max.
            return TimelineData(start, end, timezone, top, min, max, track, items, bestTimes)
        }
    }
}
