/*
 * Implements a single function object whose invoke branches on kind, casting the argument and the
 * two stored values to the types that branch expects. Kinds 8, 18 and 13 bind parameters into a
 * SqlStatement. Kind 28 reads the overall summary state and shows a dialog of season names once
 * the season list is a Success. A kind paired with the wrong argument type fails at the casts with
 * a ClassCastException.
 */
package app.logbook.timeline

import librarymembers.*
import android.content.Context
import app.activity2.SeasonDates
import app.activity3.ActionQueries
import app.activity3.ActivityQueries
import app.activity3.ActivityStatsQuery
import app.activity3.Season
import com.airbnb.mvrx.Success
import app.resort.DialogActionHandler
import app.stats.OverallSummaryState
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import dialog.AlertDialogBuilder
import sql.SqlStatement

// Shared callback whose work is chosen by [kind]: map data updates, the timeline label,
// query parameter bindings and the summary dialogs.
class SwitchedFunction(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any) -> Any? {
    override fun invoke(action: Any): Any? = when (kind) {
        8 -> run {
            action as SqlStatement
            first as ActionQueries
            second as ActivityStatsQuery<*>
            // The cutoff is encoded once through the action adapter and reused, so all three
            // season and cutoff pairs bound below carry identical values.
            val zonedStart = first.actionAdapter.endAdapter.encode(second.endBefore)
            val missingLanguageCode1 = second.season
            // Parameters alternate season then encoded cutoff across indexes 0 to 5, matching the
            // statement's placeholder order.
            action.bindLong(0, missingLanguageCode1)
            action.bindDouble(1, zonedStart)
            action.bindLong(2, missingLanguageCode1)
            action.bindDouble(3, zonedStart)
            action.bindLong(4, missingLanguageCode1)
            action.bindDouble(5, zonedStart)
            Unit
        }

        18 -> run {
            action as SqlStatement
            first as ActivityStatsQuery<*>
            second as ActivityQueries
            action.bindLong(0, first.season)
            // Unlike kind 8, the cutoff is encoded with the activity adapter and bound only once.
            action.bindDouble(1, second.activityAdapter.endAdapter.encode(first.endBefore))
            Unit
        }

        28 -> run {
            action as OverallSummaryState
            val context = first as Context
            val fragment = second as OverallSummaryFragment
            val seasons = action.allSeasons
            // While the season load has not succeeded, no dialog is shown and the branch still
            // returns Unit.
            if (seasons is Success<*>) {
                val list = seasons() as List<Season>
                AlertDialogBuilder(context, 2132018898).run {
                    // The handler gets the same list whose order produced the labels.
                    setItems(
                        list.map { season -> SeasonDates.seasonName(season) }.toTypedArray<String>(),
                        DialogActionHandler(24, list, fragment)
                    )
                    create()
                }.show()
            }
            Unit
        }

        // Kind 13 binds a statement; kinds 0-7, 9-12, 14-17 and 19-27, which no caller builds, throw.
        13 -> run {
            action as SqlStatement
            // Both casts accept null.
            action.bindLong(0, first as Long?)
            action.bindString(1, second as String?)
            Unit
        }

        else -> throw IllegalArgumentException("SwitchedFunction has no kind ${kind}")
    }
}
