/*
 * Reads one column from a Cursor2 and returns it, either raw or decoded through an EnumConverter
 * or a ColumnAdapter, and builds strings by concatenating values or appending them to a
 * StringBuilder. Every cursor reader applies !! to the column value, so a NULL column throws
 * NullPointerException instead of yielding null. The builder helpers append in the order of their
 * calls, which is not always the order of their parameters.
 */
package app.view

import android.net.Uri
import app.cancel.OneArgFunction
import app.cash.sqldelight.ColumnAdapter
import app.db.EnumConverter
import app.sql.Cursor2
import java.time.Instant
import java.time.ZoneOffset
import java.util.Collections
import kotlin.jvm.internal.Intrinsics

fun appendBoolStrings(
    builder: StringBuilder,
    count1: Boolean,
    text1: String,
    count2: Boolean,
    text2: String,
) {
    // Each Boolean is appended as "true" or "false" followed directly by its text, so (true, ":",
    // false, ";") adds "true:false;".
    builder.append(count1).append(text1)
    builder.append(count2).append(text2)
}

fun hashOffset(offset: ZoneOffset, seed: Int, factor: Int): Int {
    // Int overflow in the sum or the product wraps around silently instead of failing.
    return (offset.hashCode() + seed) * factor
}

fun requireDouble(value: Double?, cursor: Cursor2, index: Int): Double {
    // Only checks that value is non-null; the number returned comes from the cursor, not from
    // value.
    value!!
    return cursor.getDouble(index)!!
}

fun peekFromEnd(offset: Int, list: ArrayList<*>): Any? {
    // Counts back from the end: offset 1 gives the last element, and offset 0 or more than the
    // size throws IndexOutOfBoundsException.
    return list[list.size - offset]
}

fun readStringLookup(cursor: Cursor2, index: Int, holder: EnumConverter): Any? {
    return holder.parse(cursor.getString(index)!!)
}

// A column decoded by its adapter; the column must not be NULL.
fun <T : Any> readStringLookup(cursor: Cursor2, index: Int, adapter: ColumnAdapter<T, String>): T =
    adapter.decode(cursor.getString(index)!!)

fun <T : Any> readStringValue(cursor: Cursor2, index: Int, adapter: ColumnAdapter<T, String>): T =
    adapter.decode(cursor.getString(index)!!)

fun <T : Any> readDoubleValue(cursor: Cursor2, index: Int, adapter: ColumnAdapter<T, Double>): T =
    adapter.decode(cursor.getDouble(index)!!)

fun <T : Any> readLongValue(cursor: Cursor2, index: Int, adapter: ColumnAdapter<T, Long>): T =
    adapter.decode(cursor.getLong(index)!!)

fun concatIntString(value: Int, prefix: String): String {
    return prefix + value
}

fun concatLongStrings(value: Long, prefix: String, suffix: String): String {
    return prefix + value + suffix
}

/**
 * Returns the whole builder content, so a builder already holding "id=" with (7, ";") returns
 * "id=7;".
 */
fun appendLongString(value: Long, suffix: String, builder: StringBuilder): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun readRequiredString(cursor: Cursor2?, name: String, index: Int): String {
    // A null cursor throws here, with name reported as the parameter name, before the !! below is
    // reached.
    Intrinsics.checkNotNullParameter(cursor, name)
    return cursor!!.getString(index)!!
}

fun readRequiredStringAt(text: String, cursor: Cursor2, index: Int): String {
    val value = cursor.getString(index)!!
    return value
}

fun concatUri(prefix: String, uri: Uri): String {
    return prefix + uri
}

fun appendDoubleString(
    builder: StringBuilder,
    prefix: String,
    value: Double,
    suffix: String,
): String {
    builder.append(prefix).append(value).append(suffix)
    return builder.toString()
}

fun newBuilderWithInt(prefix: String, value: Int, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(value).append(suffix)
}

fun copyUnmodifiable(initialMap: HashMap<Any?, Any?>): Map<Any?, Any?> {
    // The map is copied first, so later changes to initialMap do not show through the read-only
    // view.
    return Collections.unmodifiableMap(HashMap<Any?, Any?>(initialMap))
}

fun invokeTwice(mapper: OneArgFunction?, prefix: String, first: String, second: String) {
    Intrinsics.checkNotNullParameter(mapper, prefix)
    mapper!!.invoke(first)
    mapper.invoke(second)
}

fun appendListStrings(
    prefix: String,
    separator: String,
    suffix: String,
    builder: StringBuilder,
    values: List<Any?>,
) {
    // The list's toString comes first, then prefix, separator and suffix, so ([1, 2], "a", "b",
    // "c") appends "[1, 2]abc".
    builder.append(values).append(prefix).append(separator).append(suffix)
}

fun appendStringLong(
    builder: StringBuilder,
    prefix: String,
    value: Long,
    suffix: String,
) {
    builder.append(prefix).append(value).append(suffix)
}

fun appendInstants(
    builder: StringBuilder,
    left: Instant,
    middle: String,
    right: Instant,
    label: String,
) {
    builder.append(left).append(middle).append(right).append(label)
}

fun appendLists(
    builder: StringBuilder,
    left: List<Any?>,
    middle: String,
    right: List<Any?>,
    label: String,
) {
    builder.append(left).append(middle).append(right).append(label)
}
