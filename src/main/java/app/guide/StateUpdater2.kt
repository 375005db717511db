/*
 * Applies to invoke's argument one operation picked by selector, fed from the captured list
 * payload2. Most branches return a copy of a state object with one field replaced by the list, its
 * size or whether it has entries. The statement and line-layer branches return Unit, and the
 * resort branch returns a Boolean. Each branch casts args to its own type, so a caller must pair
 * selector with the matching argument, or a ClassCastException is thrown.
 */
package app.guide

import app.cash.sqldelight.db.SqlPreparedStatement
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.properties.PropertyValue
import librarymembers.*
import app.cancel.OneArgFunction
import com.zalmetix.slopes.db.Resort
import app.location.LocationUtils
import app.logbook.timeline.TimelineState
import app.map.search.MapSearchState
import app.map2.GradientStop
import app.recordui.MeltaVioDialogState
import app.recording4.RecordState
import com.zalmetix.slopes.location.LocationCoordinate2D
import logbook.LogbookState
import app.library.edit.FeatureEditState

// Several state reducers and style-expression builders that share one captured list; the selector picks which one runs.
class StateUpdater2(val payload2: List<Any?>, val selector: Int) : OneArgFunction {
    /** The captured list as the element type the picked state field holds. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> items(): List<T> = payload2 as List<T>

    /**
     * Any selector not listed below, such as 0, 7 or 26, falls to the else branch and so needs a
     * MeltaVioDialogState.
     */
    override fun invoke(args: Any?): Any? = when (selector) {
        // For each entry, d gets its zero-based index and its value truncated to Long: a list of
        // 5.9 and 12 gives d(0, 5) then d(1, 12). A null or non-number entry throws here.
        2 -> { val it = args as SqlPreparedStatement; for ((index, seconds) in payload2.withIndex()) { it.d(index, (seconds as Number).toLong()) }; Unit }
        3 -> { val it = args as FeatureEditState; it.copy(collections = items()) }
        // count() is the list size, so an empty list stores 0.
        4 -> { val it = args as LogbookState; it.copy(countUnfinishedRemoteCreateWork = payload2.count()) }
        5 -> { val it = args as LogbookState; it.copy(countRunningLocalCreateWork = payload2.count()) }
        6 -> { val it = args as LogbookState; it.copy(cacheChanges = items()) }
        8 -> { val it = args as TimelineState; it.copy(activities = items()) }
        9 -> {
            // Line gradient interpolated over the line progress, one stop per list entry.
            val it: Layer = args as LineLayer
            val interpolate = Expression.InterpolatorBuilder("interpolate")
            interpolate.m()
            val lineProgress = Expression.ExpressionBuilder("line-progress").b()
            val arguments = interpolate.b
            // line-progress goes into the arguments before any stop, and every stop adds its color
            // after its g call, so colors follow list order.
            arguments.add(lineProgress)
            for (element in payload2) {
                val stop = element as GradientStop
                interpolate.g(stop.progress)
                arguments.add(Expression.c(stop.color))
            }
            // The finished expression is built only after the loop, so it holds every stop;
            // entries that are not GradientStop throw at the cast.
            it.i(PropertyValue("line-gradient", interpolate.b()))
            Unit
        }
        14 -> { val it = args as MapSearchState; it.copy(mappings = items()) }
        15 -> { val it = args as MapSearchState; it.copy(searchTokens = items()) }
        16 -> { val it = args as MapSearchState; it.copy(searchTokens = items()) }
        17 -> { val it = args as MapSearchState; it.copy(searchTokens = items()) }
        18 -> { val it = args as MapSearchState; it.copy(searchTokens = items()) }
        19 -> { val it = args as MapSearchState; it.copy(searchTokens = items()) }
        20 -> { val it = args as MapSearchState; it.copy(searchTokens = items()) }
        21 -> { val it = args as MapSearchState; it.copy(searchTokens = items()) }
        22 -> { val it = args as MapSearchState; it.copy(searchTokens = items()) }
        23 -> { val it = args as MapSearchState; it.copy(searchTokens = items()) }
        24 -> { val it = args as MapSearchState; it.copy(searchResultHighlights = items()) }
        // True if the coordinate lies in at least one resort; an empty list gives false.
        25 -> { val coordinate = args as LocationCoordinate2D; payload2.any { LocationUtils.isInsideResort(it as Resort, coordinate) } }
        // True whenever the list has any entry, whatever its contents.
        28 -> { val it = args as RecordState; it.copy(hasActivatablePasses = payload2.any()) }
        else -> { val it = args as MeltaVioDialogState; it.copy(friendLocations = items()) }
    }
}
