/*
 * Builds an updated copy of one of three states, chosen by kind; it takes the current state as its
 * only argument and returns the copy. Kind 0 sets a GuideState's sort order and library flags, and
 * kind 1 sets a TimelineState's flags plus values read from the TimelineViewModel. Any other kind
 * fills an EventOverviewState from an EventDetail, and the three booleans mean something different
 * in each branch.
 */
package app.guide

import librarymembers.*
import app.event2.EventOverviewState
import app.event2.SectionKind
import app.logbook.timeline.TimelineState
import app.logbook.timeline.TimelineViewModel
import app.resort.ResortSortOrder
import com.zalmetix.slopes.vo.EventDetail

class StateUpdater(
    val argument: Any?,
    val first: Boolean,
    val second: Boolean,
    val third: Boolean,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Fixes kind at 2, so the EventOverviewState branch runs.
     */
    constructor(first: Boolean, second: Boolean, third: Boolean, detail: EventDetail) :
        this(detail, first, second, third, 2)

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as GuideState).copy(
            sort = argument as ResortSortOrder,
            libraryScope = first,
            showsLibraryBadge = second,
            recentsCollapsed = third,
        )
        1 -> {
            val vm = argument as TimelineViewModel
            val skip = vm.slopesSettings.preferences.getBoolean("pref_skip_lift_during_playback", true)
            (p1 as TimelineState).copy(
                canViewDetails = first,
                canShowLifts = second,
                canCompareRuns = third,
                isInTrial = vm.accessController.isInTrial(),
                skipLiftsDuringPlayback = skip,
            )
        }
        else -> {
            val router = argument as EventDetail
            val container = p1 as EventOverviewState
            val isPast = !first
            // A default tab that is already set is kept; otherwise ROSTER needs second and third
            // true with first false.
            val default = container.defaultTab ?: if (second && third && !first) {
                SectionKind.ROSTER
            } else {
                SectionKind.INFO
            }
            // One non-empty value among k, n or m is enough.
            val hasExtra = !router.k.isNullOrEmpty() ||
                !router.n.isNullOrEmpty() ||
                !router.m.isNullOrEmpty()
            container.copy(
                canModifyRegistration = isPast,
                hasStarted = third,
                hasEnded = first,
                showAdditionalInfoAndWebsite = hasExtra,
                defaultTab = default,
            )
        }
    }
}
