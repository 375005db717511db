/*
 * Reads a query row or reports names to a callback, depending on the kind fixed at construction.
 * Most kinds cast the input to a SqlCursor and read its first columns into a Boolean, Long, String
 * or small row object. The rest cast it to a String callback and emit "action" then "activity".
 * Passing the wrong input type for a kind throws ClassCastException.
 */
package app.activity3

import app.cash.sqldelight.db.SqlCursor
import kotlin.Unit
import util.ToStringHelper

class CursorMapper(
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        // Several kinds share a shape: 0, 10, 18, 20 and 27 read a Boolean from column 0; 3, 14
        // and 21 read a Long; 13 and 17 read a String.
        when (kind) {
            0 -> {
                val cursor = input as SqlCursor
                // The !! turns a NULL column into a NullPointerException, so every cursor kind
                // except 19 needs non-null columns.
                return cursor.getBoolean(0)!!
            }
            1 -> {
                val cursor = input as SqlCursor
                return ShowOptionAction(ToStringHelper.requireString(cursor, "cursor", 0),
                        cursor.getLong(1)!!)
            }
            2 -> {
                val cursor = input as SqlCursor
                // Columns 0 and 1 are read as Long and column 2 as Double.
                return LongPairFactory(cursor.getLong(0)!!,
                        cursor.getLong(1)!!, cursor.getDouble(2)!!)
            }
            3 -> {
                val cursor = input as SqlCursor
                return cursor.getLong(0)!!
            }
            4, 5, 6, 7, 8, 9, 12, 15, 16, 22, 23, 24, 25, 26, 28 -> {
                val emit = input as Function1<String, Unit>
                emit("action")
                emit("activity")
                return Unit
            }
            10 -> {
                val cursor = input as SqlCursor
                return cursor.getBoolean(0)!!
            }
            11 -> {
                val cursor = input as SqlCursor
                return NamedLongFactory.FACTORY(ToStringHelper.requireString(cursor, "cursor", 0),
                        cursor.getLong(1)!!)
            }
            13, 17 -> {
                val cursor = input as SqlCursor
                return ToStringHelper.requireString(cursor, "cursor", 0)
            }
            14 -> {
                val cursor = input as SqlCursor
                return cursor.getLong(0)!!
            }
            18, 20, 27 -> {
                val cursor = input as SqlCursor
                return cursor.getBoolean(0)!!
            }
            19 -> {
                val cursor = input as SqlCursor
                // This is the only read without !!, so a NULL column reaches TextRow as null.
                return TextRow(cursor.getString(0))
            }
            21 -> {
                val cursor = input as SqlCursor
                return cursor.getLong(0)!!
            }
            else -> {
                // Any unlisted kind, for example 29 or -1, behaves like the callback kinds, so a
                // cursor passed with such a kind fails this cast.
                val emit = input as Function1<String, Unit>
                emit("action")
                emit("activity")
                return Unit
            }
        }
    }
}
