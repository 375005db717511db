/*
 * Wraps several one-argument callbacks in one function object, picking the behaviour from kind.
 * For each kind, captured and receiver are cast to different types and index plays a different
 * role: a length limit, a screen index, a colour index, a list position or a stat index. Some
 * results are new state copies, while others return Unit after a side effect.
 */
package app.highlights

import app.db.ActivityStatsBetweenDates
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import app.map2.ContourActionsLayer
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.widget.HighlightsStatLabel
import app.trip.DetailStateSetter
import app.trip.UpcomingTripResort
import app.trip.UpcomingTripState
import app.trip.UpcomingTripViewModel
import app.friends.FriendsState
import app.stats2.StatType

class HighlightsAction constructor(
    val index: Int,
    val captured: Any?,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * Same object as the primary constructor; only the argument order differs.
     */
    constructor(captured: Any?, index: Int, kind: Int) : this(index, captured, kind)

    override fun invoke(receiver: Any?): Any? {
        return when (kind) {
            // These kinds have no behaviour, so invoking them always throws.
            0, 2, 3, 4, 5, 7, 10 -> throw IllegalArgumentException("HighlightsAction has no kind ${kind}")
            9 -> (captured as HighlightsStatLabel).run {
                val line = receiver as String
                // With index 10, a 12-character line becomes its first 9 characters plus the
                // ellipsis string, while a 10-character line stays unchanged.
                if (line.length > index) {
                    line.take(index - 1) + resources.getString(R.string.ellipses)
                } else {
                    line
                }
            }
            1 -> {
                val stats = captured as ActivityStatsBetweenDates
                val state = receiver as HighlightsState
                state.copy(
                    biggestStreak = stats.liftTime.toInt(),
                    currentScreenIndex = index,
                )
            }
            6 -> {
                val chart = captured as ContourActionsLayer
                (receiver as LineLayer).lineColor(
                    chart.getColor2(index)
                )
                Unit
            }
            8 -> (captured as UpcomingTripViewModel)
                .run {
                    val resort = (receiver as UpcomingTripState)
                        .resorts()
                        ?.getOrNull(index)
                        ?: return@run Unit
                    send(DetailStateSetter(resort, 1))
                    Unit
                }
            else -> {
                val statType = captured as StatType
                (receiver as FriendsState)
                    .copy(
                        statType = statType,
                        statTypeIndex = index
                    )
            }
        }
    }
}
