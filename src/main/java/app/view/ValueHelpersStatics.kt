@file:Suppress("unused")

package app.view

import app.cash.sqldelight.ColumnAdapter
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * ValueHelpers: the static helpers the app's code calls under this merged name, written from their
 * callers: the pieces of the data classes' toString texts, and the column reads and binds of the
 * generated query code (a column the schema holds as NOT NULL is read with a null check; the value read
 * just before is checked the same way).
 */
object ValueHelpers {
    /** Appends prefix, value and suffix to [builder]. */
    @JvmStatic
    fun appendStringLong(builder: StringBuilder, prefix: String, value: Long, suffix: String) {
        builder.append(prefix).append(value).append(suffix)
    }

    /** Appends prefix, value and suffix to [builder] and gives its text. */
    @JvmStatic
    fun finishWithDouble(builder: StringBuilder, prefix: String, value: Double, suffix: String): String {
        builder.append(prefix).append(value).append(suffix)
        return builder.toString()
    }

    /** Appends prefix, value and suffix to [builder] and gives its text. */
    @JvmStatic
    fun appendLastDouble(builder: StringBuilder, prefix: String, value: Double, suffix: String): String {
        builder.append(prefix).append(value).append(suffix)
        return builder.toString()
    }

    /** Appends value and suffix to [builder] and gives its text. */
    @JvmStatic
    fun appendLongString(value: Long, suffix: String, builder: StringBuilder): String {
        builder.append(value).append(suffix)
        return builder.toString()
    }

    /** prefix + value + suffix. */
    @JvmStatic
    fun concatLongStrings(value: Long, prefix: String, suffix: String): String = prefix + value + suffix

    /** prefix + value + suffix. */
    @JvmStatic
    fun surroundLong(value: Long, prefix: String, suffix: String): String = prefix + value + suffix

    /** The text in column [index]; [name] names the cursor for the null check. */
    @JvmStatic
    fun readRequiredString(cursor: SqlCursor?, name: String, index: Int): String {
        requireNotNull(cursor) { "Parameter specified as non-null is null: $name" }
        return cursor.getString(index)!!
    }

    /** The text in column [index] (as [readRequiredString]). */
    @JvmStatic
    fun cursorString(cursor: SqlCursor?, name: String, index: Int): String = readRequiredString(cursor, name, index)

    /** The text in column [index] (as [readRequiredString]). */
    @JvmStatic
    fun str(cursor: SqlCursor?, name: String, index: Int): String = readRequiredString(cursor, name, index)

    /** Checks the value read before ([previous]), then gives the text in column [index]. */
    @JvmStatic
    fun readNextString(previous: Any?, cursor: SqlCursor, index: Int): String {
        previous!!
        return cursor.getString(index)!!
    }

    /** The text in column [index]. */
    @JvmStatic
    fun readRequiredStringAt(previous: String, cursor: SqlCursor, index: Int): String = cursor.getString(index)!!

    /** Checks the value read before ([previous]), then gives the number in column [index]. */
    @JvmStatic
    fun requireDouble(previous: Any?, cursor: SqlCursor, index: Int): Double {
        previous!!
        return cursor.getDouble(index)!!
    }

    /** Checks the value read before ([previous]), then gives the number in column [index]. */
    @JvmStatic
    fun readDoubleAfter(previous: Any?, cursor: SqlCursor, index: Int): Double = requireDouble(previous, cursor, index)

    /** Checks the value read before ([previous]), then gives the number in column [index]. */
    @JvmStatic
    fun cursorDouble(previous: Any?, cursor: SqlCursor, index: Int): Double = requireDouble(previous, cursor, index)

    /** The text in column [index] as [adapter] decodes it. */
    @JvmStatic
    fun readStringValue(cursor: SqlCursor, index: Int, adapter: ColumnAdapter<Any, Any>): Any =
        adapter.decode(cursor.getString(index)!!)

    /** The text in column [index] as [adapter] decodes it. */
    @JvmStatic
    fun readStringLookup(cursor: SqlCursor, index: Int, adapter: ColumnAdapter<Any, Any>): Any =
        adapter.decode(cursor.getString(index)!!)

    /** The number in column [index] as [adapter] decodes it. */
    @JvmStatic
    fun readDoubleValue(cursor: SqlCursor, index: Int, adapter: ColumnAdapter<Any, Any>): Any =
        adapter.decode(cursor.getDouble(index)!!)

    /** Hands [first] and then [second] to [emit] ([name] names it for the null check). */
    @JvmStatic
    fun invokeTwice(emit: ((String) -> Any?)?, name: String, first: String, second: String) {
        requireNotNull(emit) { "Parameter specified as non-null is null: $name" }
        emit(first)
        emit(second)
    }

    /** Hands [first] and then [second] to [emit] (as [invokeTwice]). */
    @JvmStatic
    fun emitBoth(emit: ((String) -> Any?)?, name: String, first: String, second: String) =
        invokeTwice(emit, name, first, second)

    /** Binds [text] at [textIndex] and [flag] at [flagIndex]. */
    @JvmStatic
    fun bindIntStringBool(statement: SqlPreparedStatement, textIndex: Int, text: String?, flag: Boolean?, flagIndex: Int) {
        statement.bindString(textIndex, text)
        statement.bindBoolean(flagIndex, flag)
    }

    /** Binds [text] at [textIndex] and [flag] at [flagIndex]. */
    @JvmStatic
    fun bindStringAndBoolean(statement: SqlPreparedStatement, textIndex: Int, text: String?, flag: Boolean?, flagIndex: Int) {
        statement.bindString(textIndex, text)
        statement.bindBoolean(flagIndex, flag)
    }
}
