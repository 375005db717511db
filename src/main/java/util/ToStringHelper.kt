package util

import app.cash.sqldelight.ColumnAdapter
import app.cash.sqldelight.db.SqlCursor
import app.view.ValueHelpers

/**
 * The generated queries' column reads under this merged name (app.activity3 row mappers,
 * app.logbook.timeline.DispatchFunction): a required text column, and a column read after checking that
 * the value read before it was not null (the generated code reads a nullable column, then its partner).
 */
object ToStringHelper {
    /** The text in column [index] of [cursor] ([name] names the cursor for the null check). */
    @JvmStatic
    fun requireString(cursor: SqlCursor?, name: String, index: Int): String =
        ValueHelpers.readRequiredString(cursor, name, index)

    /** The text in column [index] of [cursor], given untyped (as [requireString]). */
    @JvmStatic
    fun readColumn(cursor: Any?, name: String, index: Int): String =
        ValueHelpers.readRequiredString(cursor as SqlCursor?, name, index)

    /** Checks that [previous] was not null, then gives the text in column [index]. */
    @JvmStatic
    fun requireAndRead(previous: Any?, cursor: SqlCursor, index: Int): String =
        ValueHelpers.readNextString(previous, cursor, index)

    /** Checks that [previous] was not null, then gives the number in column [index]. */
    @JvmStatic
    fun readDouble(previous: Any?, cursor: SqlCursor, index: Int): Double =
        ValueHelpers.requireDouble(previous, cursor, index)

    /** Checks that [previous] was not null, then gives the number in column [index] (as [readDouble]). */
    @JvmStatic
    fun maxSpeedNumO(previous: Any?, cursor: SqlCursor, index: Int): Double =
        ValueHelpers.requireDouble(previous, cursor, index)

    /**
     * The value stored as text in column [index] of [cursor], decoded by the column's [adapter]
     * (an enum column's EnumConverter); the column must not be null.
     */
    @JvmStatic
    fun decodeColumn(cursor: SqlCursor, index: Int, adapter: ColumnAdapter<Any, Any>): Any =
        adapter.decode(cursor.getString(index)!!)
}
