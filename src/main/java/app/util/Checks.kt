package app.util

import app.cash.sqldelight.db.SqlCursor
import app.view.ValueHelpers

/**
 * The generated query code's column checks under this merged name: a required text column, and a
 * text column read after checking that the value read before it was not null.
 */
object Checks {
    /** The text in column [index] of [cursor] ([name] names the cursor for the null check). */
    @JvmStatic
    fun requireString(cursor: SqlCursor?, name: String, index: Int): String =
        ValueHelpers.readRequiredString(cursor, name, index)

    /** Checks that [previous] was not null, then gives the text in column [index]. */
    @JvmStatic
    fun requireStringAfter(previous: Any?, cursor: SqlCursor, index: Int): String =
        ValueHelpers.readNextString(previous, cursor, index)
}
