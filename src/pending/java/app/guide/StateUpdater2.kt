package app.guide

import app.cancel.OneArgFunction
import com.zalmetix.slopes.db.Resort
import app.highlights.HighlightsState
import app.library.edit.FeatureEditState
import app.location.LocationUtils
import app.logbook.timeline.TimelineState
import app.map.search.MapSearchState
import app.map2.GradientStop
import app.recording4.RecordState
import app.recordui.MeltaVioDialogState
import app.summary.OverallSummaryState
import com.zalmetix.slopes.location.LocationCoordinate2D
import logbook.LogbookState

// Several state reducers and style-expression builders that share one captured list; the selector picks which one runs.
class StateUpdater2(val payload2: List<Any?>, val selector: Int) : OneArgFunction<Any?, Any?> {
    /**
     * Any selector outside 0 to 28 falls to the last branch, and an args type that doesn't match
     * its branch throws ClassCastException. Reducer branches return a new state copy, the builder
     * branches return Unit and the resort check returns a Boolean.
     */
    override fun invoke(args: Any?): Any? = when (selector) {
        0 -> { val it = args as GuideState; it.copy(favorites = M2.h0_2(payload2)) }
        1 -> { val it = args as HighlightsState; it.copy(activities = payload2) }
        // Each entry's list index is passed with its value as a Long, so entries must be Numbers
        // and keep their order.
        2 -> { val it = args as J2.h_2; for ((index, seconds) in payload2.withIndex()) { it.d(index, (seconds as Number).toLong()) }; Unit }
        3 -> { val it = args as FeatureEditState; it.copy(collections = payload2) }
        4 -> { val it = args as LogbookState; it.copy(countUnfinishedRemoteCreateWork = payload2.count()) }
        5 -> { val it = args as LogbookState; it.copy(countRunningLocalCreateWork = payload2.count()) }
        6 -> { val it = args as LogbookState; it.copy(events = payload2) }
        7 -> { val it = args as OverallSummaryState; it.copy(resorts = payload2) }
        8 -> { val it = args as TimelineState; it.copy(friendLocations = payload2) }
        9 -> {
            // Line gradient interpolated over the line progress, one stop per list entry.
            val it: s9.c_2 = args as t9.e_2
            val interpolate = q9.d_2("interpolate")
            interpolate.m()
            val lineProgress = q9.b_2("line-progress").b()
            val arguments = interpolate.b
            arguments.add(lineProgress)
            // For each stop the progress goes in before the color, so stops and colors alternate
            // after line-progress in list order.
            for (element in payload2) {
                val stop = element as GradientStop
                interpolate.g(stop.progress)
                arguments.add(q9.a_2.c(stop.color))
            }
            it.i(u9.a_2("line-gradient", interpolate.b()))
            Unit
        }
        10 -> { val it = args as q9.b_2; it.d("operator_slopes_id"); it.i(payload2); Unit }
        11 -> {
            val it = args as q9.b_2
            // Reuses selector 10 on the same payload to build the operator filter, which is then
            // nested inside an "in" expression.
            val operatorFilter = StateUpdater2(payload2, 10)
            val arguments = it.b
            val inBuilder = q9.b_2("in")
            operatorFilter.invoke(inBuilder)
            arguments.add(inBuilder.b())
            Unit
        }
        12 -> { val it = args as q9.b_2; it.d("slopes_id"); it.i(payload2); Unit }
        // Only more than one mapping counts as multiple, so an empty or single list gives false.
        13 -> { val it = args as MapSearchState; it.copy(mappings = M2.h0_2(payload2), isSearchingMultipleResorts = payload2.size > 1) }
        14 -> { val it = args as MapSearchState; it.copy(gateStatuses = payload2) }
        15 -> { val it = args as MapSearchState; it.copy(resorts = payload2) }
        16 -> { val it = args as MapSearchState; it.copy(resorts = payload2) }
        17 -> { val it = args as MapSearchState; it.copy(resorts = payload2) }
        18 -> { val it = args as MapSearchState; it.copy(resorts = payload2) }
        19 -> { val it = args as MapSearchState; it.copy(resorts = payload2) }
        20 -> { val it = args as MapSearchState; it.copy(resorts = payload2) }
        21 -> { val it = args as MapSearchState; it.copy(resorts = payload2) }
        22 -> { val it = args as MapSearchState; it.copy(resorts = payload2) }
        23 -> { val it = args as MapSearchState; it.copy(resorts = payload2) }
        24 -> { val it = args as MapSearchState; it.copy(searchResults = payload2) }
        // An empty resort list gives false, and the check stops at the first resort that contains
        // the coordinate.
        25 -> { val coordinate = args as LocationCoordinate2D; payload2.any { LocationUtils.isInsideResort(it as Resort, coordinate) } }
        26 -> { val it = args as RecordState; it.copy(passes = payload2) }
        27 -> { val it = args as RecordState; it.copy(meltaVio = payload2) }
        28 -> { val it = args as RecordState; it.copy(hasActivatablePasses = payload2.any()) }
        else -> { val it = args as MeltaVioDialogState; it.copy(friendLocations = payload2) }
    }
}
