/*
 * Runs one of three behaviours picked by the integer kind, using three values captured at
 * construction. Kind 4 takes the activity id and repository from a notes view model and re-enters
 * this class with kind 24, which saves the notes and conditions through the repository. Kind 27
 * inserts a season for a date range and hemisphere, then reads it back. Captured values are cast
 * only when used, so a wrong type throws ClassCastException inside invoke.
 */
package app.dispatch2

import app.activity2.SeasonRepository
import app.activity3.Season
import app.model.Hemisphere
import app.records.SnowSurface
import com.airbnb.mvrx.MavericksState
import notes.NotesViewModel
import repository.ActivityRepositoryImpl
import repository.NotesUpdate
import java.time.LocalDate

/**
 * Callback holding up to three captured values; [kind] selects which behaviour [invoke] runs.
 */
@Suppress("UNCHECKED_CAST")
class ActionLambda(
    @JvmField val kind: Int,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val arg3: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            4 -> {
                val viewModel = arg1 as NotesViewModel
                val notes = arg2 as String?
                val conditions = arg3 as List<*>
                // The cast only checks the state's type; its value is not read, and case 24 is
                // called with null.
                p1 as MavericksState
                val activityId = viewModel.activityId
                val update = NotesUpdate(notes, conditions)
                val repository = viewModel.activityRepository
                // The notes write runs through the repository using case 24 of this class.
                ActionLambda(24, repository, update, activityId).invoke(null)
                Unit
            }
            24 -> {
                val repository = arg1 as ActivityRepositoryImpl
                val update = arg2 as NotesUpdate
                val activityId = arg3 as String
                val notes = update.notes
                // Blank text is dropped: "   " becomes null, "Icy" stays as given without
                // trimming, and null stays null.
                val trimmedNotes = if (notes != null) {
                    if (notes.isBlank()) null else notes
                } else {
                    null
                }
                // Each condition is matched by enum constant name, so a name missing from
                // SnowSurface makes valueOf throw IllegalArgumentException.
                val conditions = update.conditions
                // The store writes the note and conditions and notifies the activity's listeners.
                repository.completeActivity(activityId, trimmedNotes, conditions.map { SnowSurface.valueOf((it as Enum<*>).name) })
                Unit
            }
            27 -> insertSeason(p1)
            // The other kinds have no branch here.
            else -> throw IllegalArgumentException("ActionLambda has no kind ${kind}")
        }
    }

    private fun insertSeason(p1: Any?): Any? {
        val repository = arg1 as SeasonRepository
        // Both halves of the pair must be LocalDate, the first the start and the second the end.
        val range = arg2 as Pair<*, *>
        val hemisphere = arg3 as Hemisphere
        val queries = repository.seasonQueries
        val start = range.first as LocalDate
        val end = range.second as LocalDate
        queries.insertOrIgnore(hemisphere, end, start)
        // executeAsOne expects exactly one matching row; the lambda passes the columns to Season
        // in order.
        return queries.selectForStartEndHemisphere(start, end, hemisphere) { id, days, h, distance, e, s, topSpeed, vertical, ascent ->
            Season(id, days, h, distance, e, s, topSpeed, vertical, ascent)
        }.executeAsOne()
    }
}
