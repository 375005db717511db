/*
 * Returns an updated value chosen by selector. Six branches cast args to a state type and return a
 * copy with one field taken from payload2. Kinds 10, 11 and 12 instead call into a q9.b_2 and
 * return Unit. Any other selector throws IllegalArgumentException.
 */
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

// The rest of StateUpdater2: kinds 0, 1, 7, 10, 11, 12, 13, 26, 27, which no file in the tree constructs (kinds 2 and 28 are in
// StateUpdater2.kt; 11 waits with 10, which it calls). Each goes back into the `when` of StateUpdater2.kt once its names compile.
private fun StateUpdater2.rest(p1: Any?): Any? {
    return when (selector) {
        0 -> { val it = args as GuideState; it.copy(favorites = M2.h0_2(payload2)) }
        1 -> { val it = args as HighlightsState; it.copy(activities = payload2) }
        7 -> { val it = args as OverallSummaryState; it.copy(resorts = payload2) }
        10 -> { val it = args as q9.b_2; it.d("operator_slopes_id"); it.i(payload2); Unit }
        // Kind 11 nests kind 10: a StateUpdater2 with selector 10 runs against a new q9.b_2 made
        // with "in", and that object's b() result is appended to it.b.
        11 -> {
            val it = args as q9.b_2
            val operatorFilter = StateUpdater2(payload2, 10)
            val arguments = it.b
            val inBuilder = q9.b_2("in")
            operatorFilter.invoke(inBuilder)
            arguments.add(inBuilder.b())
            Unit
        }
        12 -> { val it = args as q9.b_2; it.d("slopes_id"); it.i(payload2); Unit }
        // The flag follows the size of payload2: two entries set it true, while one or none leave
        // it false.
        13 -> { val it = args as MapSearchState; it.copy(mappings = M2.h0_2(payload2), isSearchingMultipleResorts = payload2.size > 1) }
        26 -> { val it = args as RecordState; it.copy(passes = payload2) }
        27 -> { val it = args as RecordState; it.copy(meltaVio = payload2) }
        else -> throw IllegalArgumentException("StateUpdater2 kind $selector is not in the build")
    }
}
