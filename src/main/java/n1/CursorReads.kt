// The cursor reads of the activity row mappers (app.activity3.RowMapper) under their short names:
// a/c/d/e read a column as Boolean/Double/Long/String; the CursorReads helpers read a required
// column and decode it with the table's column adapter.
@file:Suppress("unused", "UNUSED_PARAMETER")

package n1

import app.cash.sqldelight.ColumnAdapter
import app.cash.sqldelight.db.SqlCursor

fun SqlCursor.a(index: Int): Boolean? = getBoolean(index)
fun SqlCursor.c(index: Int): Double? = getDouble(index)
fun SqlCursor.d(index: Int): Long? = getLong(index)

/** Decodes a text column with the adapter (the activity's conditions). */
fun <T : Any> ColumnAdapter<T, String>.resolve(value: String): T = decode(value)

object CursorReads {
    /** The required text column [index]; [name] names the cursor in the failure. */
    fun getStringValue(cursor: SqlCursor, name: String, index: Int): String =
        checkNotNull(cursor.getString(index)) { "$name column $index is null" }

    /** The required real column [index], read after its required neighbour [previous]. */
    fun readDouble(previous: Double, cursor: SqlCursor, index: Int): Double = cursor.getDouble(index)!!

    /** The required text column [index], read after its required neighbour [previous]. */
    fun readString(previous: String, cursor: SqlCursor, index: Int): String = cursor.getString(index)!!

    /** An integer column decoded by [adapter] (the time zone offset). */
    fun <T : Any> readConverted(cursor: SqlCursor, index: Int, adapter: ColumnAdapter<T, Long>): T =
        adapter.decode(cursor.getLong(index)!!)

    /** A real column decoded by [adapter] (the times). */
    fun <T : Any> readFlag(cursor: SqlCursor, index: Int, adapter: ColumnAdapter<T, Double>): T =
        adapter.decode(cursor.getDouble(index)!!)

    /** A text column decoded by [adapter] (the id lists). */
    fun <T : Any> readList(cursor: SqlCursor, index: Int, adapter: ColumnAdapter<T, String>): T =
        adapter.decode(cursor.getString(index)!!)

    /** A text column decoded by [adapter] (equipment, sport, source). */
    fun <T : Any> readTags(cursor: SqlCursor, index: Int, adapter: ColumnAdapter<T, String>): T =
        adapter.decode(cursor.getString(index)!!)
}
