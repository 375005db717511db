package app.dispatch2

import librarymembers.*
import app.activity2.SeasonRepository
import app.activity3.Season
import app.model.Hemisphere
import db.SeasonByRangeQuery
import db.SeasonKeysLambda
import db.SeasonRowMapper
import lambdas.CapturedFunction
import db.ActivityKeysLambda
import notes.NotesState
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
                p1 as NotesState
                val activityId = viewModel.activityId
                val update = NotesUpdate(notes, conditions)
                val repository = viewModel.activityRepository as ActivityRepositoryImpl
                // The notes write runs through the repository's queries using case 24 of this
                // class.
                app.stats.C_2.c(repository.queries, ActionLambda(24, repository, update, activityId))
                Unit
            }
            24 -> {
                val repository = arg1 as ActivityRepositoryImpl
                val update = arg2 as NotesUpdate
                val activityId = arg3 as String
                p1 as v2.f
                val queries = repository.queries
                val notes = update.notes
                // Blank notes are stored as null, so whitespace alone clears the notes.
                val trimmedNotes = if (notes != null) {
                    if (notes.isBlank()) null else notes
                } else {
                    null
                }
                val conditions = update.conditions
                (queries.x as z2.f).i(
                    345667994,
                    "UPDATE activity\nSET notes = ?,\n    conditions = ?\nWHERE id = ?",
                    CapturedFunction(trimmedNotes, queries, conditions, activityId, 7)
                )
                // Notifies listeners of the affected keys after the update statement is queued,
                // with the same identifier as the statement.
                queries.T(345667994, ActivityKeysLambda(29))
                Unit
            }
            27 -> insertSeason(p1)
            // The other kinds wait in ActionLambda.2.kt for names no part supplies yet.
            else -> throw IllegalArgumentException("ActionLambda kind ${kind} waits in ActionLambda.2.kt")
        }
    }

    private fun insertSeason(p1: Any?): Any? {
        val repository = arg1 as SeasonRepository
        val range = arg2 as Pair<*, *>
        val hemisphere = arg3 as Hemisphere
        p1 as v2.f
        val queries = repository.seasonQueries
        val start = range.first as LocalDate
        val end = range.second as LocalDate
        (queries.x as z2.f).i(
            -2088259094,
            "INSERT OR IGNORE INTO season(days, hemisphere, distance, end, start, top_speed, vertical, ascent)\nVALUES(0, ?, 0, ?, ?, 0, 0, 0)",
            CapturedFunction(queries, hemisphere, end, start, 9)
        )
        queries.T(-2088259094, SeasonKeysLambda(29))
        // Reads back by start, end and hemisphere, so the caller gets the row actually in the
        // table.
        return SeasonByRangeQuery(queries, start, end, hemisphere, SeasonRowMapper(queries, 0)).d() as Season
    }
}
