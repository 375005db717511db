/*
 * Turns the recorded actions of one or more activities into TimelineData for display. The instance
 * methods load activity rows, lifts and actions through the query objects, pick the time bounds,
 * time zone, top speed and location samples, and pass everything to the static buildSummary.
 * buildSummary computes the altitude range and gives each run, lift, climb and mixed action a
 * number that keeps counting across activities. It also fills time gaps with EmptyAction items and
 * frames the list with START and END markers. The gap logic depends on actions arriving in
 * timeline order, which summarizeFilteredActivities ensures by sorting before it delegates.
 */
package app.activity2

import librarymembers.*
import android.app.Application
import com.google.android.gms.internal.measurement.K1_2
import app.activity3.Action
import app.activity3.ActionQueries
import app.activity3.ActivityQueries
import app.activity3.Lift
import db.LiftQueries
import app.altitude.LocationSample
import model.ActionType
import app.model.LiftType
import java.time.Instant
import java.time.ZoneOffset

/**
 * Builder for activity summaries.
 */
public class ActivitySummaryBuilder(
    private val context: Application,
    private val activityQueries: ActivityQueries,
    private val actionQueries: ActionQueries,
    private val liftQueries: LiftQueries,
) {
    public companion object {
        /**
         * Builds the timeline of the given actions, with gaps between actions and edge markers at both ends.
         */
        @JvmStatic
        public fun buildSummary(
            startTime: Instant,
            endTime: Instant,
            timeZoneOffset: ZoneOffset,
            topSpeed: Double,
            actions: List<Action>,
            liftQueries: ArrayList<Lift>,
            locations: List<LocationSample>,
        ): TimelineData {
            // With no samples the range defaults to 0 to 1; with samples but none valid, the
            // bounds stay at the Double extremes.
            var minAltitude = if (locations.isEmpty()) 0.0 else Double.MAX_VALUE
            var maxAltitude = if (locations.isEmpty()) 1.0 else -Double.MAX_VALUE
            for (location in locations) {
                if (location.isValid()) {
                    val altitude = location.location.altitude
                    minAltitude = Math.min(altitude, minAltitude)
                    maxAltitude = Math.max(altitude, maxAltitude)
                }
            }

            val timelineItems = ArrayList<TimelineItem>()
            var lastEnd = startTime.epochSecond

            // Starting from the first action's activity means the first activity gets offset 0
            // without entering the change branch.
            var previousActivityId = actions.firstOrNull()?.activity
            val liftMap = LinkedHashMap<Long, Int>()
            val runMap = LinkedHashMap<Long, Int>()
            val climbMap = LinkedHashMap<Long, Int>()
            val mixedMap = LinkedHashMap<Long, Int>()
            var liftIndex = 0
            var liftCount = 0
            var runIndex = 0
            var runCount = 0
            var climbIndex = 0
            var climbCount = 0
            var mixedIndex = 0
            var mixedCount = 0
            // Per-kind offsets for the numbering, advanced whenever the activity changes
            for (iteratorItem in actions) {
                val iActionType = iteratorItem.type
                val iActionActivity = iteratorItem.activity
                val iActionId = iteratorItem.actionId
                // The offsets advance before the current action is stored, so the first action of
                // a new activity already sees the counts of all earlier ones.
                if (previousActivityId != iActionActivity) {
                    previousActivityId = iActionActivity
                    liftIndex = liftCount
                    runIndex = runCount
                    climbIndex = climbCount
                    mixedIndex = mixedCount
                }
                // Example: activity A holds LIFT, RUN, LIFT and activity B then holds LIFT; both
                // lifts of A map to 0 and the lift of B maps to 2, so with numberOfType 1 it is
                // shown as lift 3.
                if (iActionType == ActionType.LIFT) {
                    liftMap[iActionId] = liftIndex
                    liftCount++
                }
                if (iActionType == ActionType.RUN) {
                    runMap[iActionId] = runIndex
                    runCount++
                }
                if (iActionType == ActionType.USER_ASCENT) {
                    climbMap[iActionId] = climbIndex
                    climbCount++
                }
                // USER_MIXED keeps its own counter even though it is later drawn as a RunAction,
                // so runs and mixed actions are numbered separately.
                if (iActionType == ActionType.USER_MIXED) {
                    mixedMap[iActionId] = mixedIndex
                    mixedCount++
                }
            }

            // lastEnd holds the end of the previous action and starts at startTime, so the first
            // gap is measured from the summary start.
            for (item in actions) {
                val start = item.start
                val type = item.type
                val n = item.numberOfType
                val actionId = item.actionId
                val end = item.end
                val startSecond = start.epochSecond
                val endSecond = end.epochSecond

                // add an empty time segment before this item starts if there is a time gap
                if (lastEnd < startSecond) {
                    // Overlapping or touching actions add no gap. Example: startTime 100 and a
                    // first action from 130 to 200 give a gap from 100 to 130, and a next action
                    // starting at 250 gives a gap from 200 to 250.
                    timelineItems.add(EmptyAction(null, lastEnd, startSecond, EdgePosition.MIDDLE))
                }

                val timelineItem: TimelineItem = when (type) {
                    ActionType.USER_MIXED, ActionType.RUN -> {
                        val count = if (type == ActionType.USER_MIXED) {
                            mixedMap[actionId] ?: 0
                        } else {
                            runMap[actionId] ?: 0
                        }
                        // Math.toIntExact throws ArithmeticException if numberOfType does not fit
                        // in an Int; the per-activity offset from the matching map is added on
                        // top.
                        RunAction(
                            actionId,
                            startSecond,
                            endSecond,
                            Math.toIntExact(n) + count,
                            item.avgSpeed,
                            item.topSpeed,
                            item.descent,
                            item.distance,
                        )
                    }
                    ActionType.LIFT -> {
                        val count = liftMap[actionId] ?: 0
                        // A missing or empty liftIds list gives a null id, which matches no lift,
                        // so the item falls back to no name, LiftType.OTHER and capacity 0; the
                        // lookup scans the list once per lift action.
                        val liftId = item.liftIds?.firstOrNull()
                        val lift = liftQueries.firstOrNull { it.liftId == liftId }
                        LiftAction(
                            actionId,
                            startSecond,
                            endSecond,
                            Math.toIntExact(n) + count,
                            item.avgSpeed,
                            item.maxAltitude,
                            lift?.liftName,
                            lift?.liftType ?: LiftType.OTHER,
                            lift?.capacity ?: 0L,
                        )
                    }
                    ActionType.USER_ASCENT -> {
                        val count = climbMap[actionId] ?: 0
                        Climb(
                            actionId,
                            startSecond,
                            endSecond,
                            Math.toIntExact(n) + count,
                            item.avgSpeed,
                            item.topSpeed,
                            item.ascent,
                            item.maxAltitude,
                            item.distance,
                        )
                    }
                    else -> PlainAction(actionId, startSecond, endSecond)
                }
                timelineItems.add(timelineItem)
                // lastEnd is overwritten even when this action ends before the previous one, so
                // the next gap is measured from this end.
                lastEnd = endSecond
            }
            // The timeline uses empty actions as markers at the start and end
            if (timelineItems.firstOrNull() is EmptyAction) {
                // A leading gap can only come from the first action, so at most one item is
                // removed here.
                timelineItems.removeAt(0)
            }
            // Both markers carry times of 0, and no trailing gap is added between the last action
            // and endTime.
            timelineItems.add(0, EmptyAction(null, 0L, 0L, EdgePosition.START))
            timelineItems.add(EmptyAction(null, 0L, 0L, EdgePosition.END))
            val bestTimes = K1_2.E(actions)
            return TimelineData(
                startTime = startTime,
                endTime = endTime,
                timeZoneOffset = timeZoneOffset,
                topSpeed = topSpeed,
                minAltitude = minAltitude,
                maxAltitude = maxAltitude,
                locations = locations,
                timelineItems = timelineItems,
                bestTimes = bestTimes,
            )
        }
    }

    /**
     * Build a summary for the given activity id list.
     */
    public fun summarizeActivities(
        activityIds: List<String>,
        actions: List<Action>,
    ): TimelineData {
        // executeAsOne expects exactly one row per id; the loaded activities are then sorted with
        // TimelineComparator before use.
        val activities = activityIds.map { activityId -> activityQueries.selectById(activityId).executeAsOne() }
            .sortedWith(TimelineComparator(7))

        val lifts = mutableListOf<Lift>()
        for (activityId in activityIds) {
            lifts.addAll(liftQueries.selectByActivity(activityId).executeAsList())
        }

        // Lifts are de-duplicated by liftId, keeping the first occurrence, so a lift shared by
        // several activities appears once.
        val seenLifts = HashSet<String>()
        val uniqueLifts = ArrayList<Lift>()
        for (lift in lifts) {
            if (seenLifts.add(lift.liftId)) {
                uniqueLifts.add(lift)
            }
        }

        // activities.first() here and maxOf below throw NoSuchElementException when activityIds is
        // empty.
        val lastActivity = activities.first()
        // The span comes from the actions; the first activity's own start and end are used only
        // when the action list is empty, for example when a filter removed everything.
        val startTime = actions.map { it.start }.minOrNull() ?: lastActivity.start
        val endTime = actions.map { it.end }.maxOrNull() ?: lastActivity.end

        val trackPoints = mutableListOf<LocationSample>()
        for (activity in activities) {
            val points = ActivityTracks.locations(activity, context) ?: emptyList()
            trackPoints.addAll(points)
        }
        // Recorded track points take precedence, and the other branch is used only when no
        // activity yields any point; either way invalid samples are dropped before sorting.
        val locations = (if (trackPoints.isEmpty()) K1_2.K(actions) else trackPoints)
            .filter { it.isValid() }
            .sortedWith(TimelineComparator(8))

        val timeZoneOffset = lastActivity.timeZoneOffset
        // The time zone comes from the first activity after sorting, while the top speed is the
        // highest across all activities.
        val topSpeed = activities.maxOf { it.topSpeed }

        return buildSummary(startTime, endTime, timeZoneOffset, topSpeed, actions, uniqueLifts, locations)
    }

    /**
     * Build a summary where the actions of the activities with the given ids are filtered by the predicate.
     */
    public fun summarizeFilteredActivities(
        activityIds: List<String>,
        predicate: (Action) -> Boolean,
    ): TimelineData {
        // Actions are gathered per id in the order given, so a repeated id contributes its actions
        // twice.
        val allActions = activityIds.flatMapTo(mutableListOf()) { activityId ->
            this.actionQueries.selectByActivity(activityId).executeAsList()
        }
        // Sorting after filtering gives buildSummary the ordered list its gap and numbering logic
        // relies on.
        val filteredActions = allActions.filter(predicate).sortedWith(TimelineComparator(6))
        return summarizeActivities(activityIds, filteredActions)
    }
}
