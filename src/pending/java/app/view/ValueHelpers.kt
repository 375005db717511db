package app.view

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.net.Uri
import app.binding.ValueHolder
import app.cancel.OneArgFunction
import app.collection.EnumEntriesIterator
import app.data.convert.ValueAdapter
import app.data.convert.ValueConverters
import app.db.EnumConverter
import app.enums.EntrySource
import app.json.FieldAdapter
import app.json.FieldWriter
import app.resource.ReleasableResource
import app.sql.Cursor2
import app.sql.SqlStatement
import app.style.expression.ExpressionValue
import app.style.layers.SymbolLayerHost
import app.style.layers.SymbolLayerScope
import app.style.properties.PropertyValue
import java.time.Instant
import java.time.ZoneOffset
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Intrinsics

/**
 * Booleans are written as "true" or "false", each followed by its text.
 */
fun appendBoolStrings(
    builder: StringBuilder,
    count1: Boolean,
    text1: String,
    count2: Boolean,
    text2: String,
) {
    builder.append(count1).append(text1)
    builder.append(count2).append(text2)
}

fun enqueueRequest(host: SymbolLayerHost, name: String, value: ExpressionValue) {
    host.addValue(PropertyValue(name, value))
}

fun applyBoolAndSet(
    value: Boolean,
    adapter: FieldAdapter,
    writer: FieldWriter,
    boolName: String,
) {
    adapter.write(writer, value)
    writer.name(boolName)
}

fun readLongValue(cursor: Cursor2, index: Int, holder: ValueConverters): Any? {
    // The !! throws NullPointerException when getLong yields null, before the converter sees the
    // value.
    return holder.fromDbValue(cursor.getLong(index)!!)
}

fun hashOffset(offset: ZoneOffset, seed: Int, factor: Int): Int {
    return (offset.hashCode() + seed) * factor
}

fun wrapWithCode(source: EntrySource, values: EntrySource): EnumEntriesIterator {
    return EnumEntriesIterator(12, values)
}

fun requireDouble(value: Double?, cursor: Cursor2, index: Int): Double? {
    // This throws NullPointerException when value is null; otherwise the result comes only from
    // the cursor.
    value!!
    return cursor.getDouble(index)!!
}

fun peekFromEnd(offset: Int, list: ArrayList<*>): Any? {
    // offset counts back from the end, so 1 returns the last element. Both 0 and values above size
    // throw IndexOutOfBoundsException.
    return list[list.size - offset]
}

fun readDoubleValue(cursor: Cursor2, index: Int, holder: ValueConverters): Any? {
    return holder.fromDbValue(cursor.getDouble(index)!!)
}

fun readStringValue(cursor: Cursor2, index: Int, holder: ValueAdapter): Any? {
    return holder.decodeValue(cursor.getString(index)!!)
}

fun readStringLookup(cursor: Cursor2, index: Int, holder: EnumConverter): Any? {
    return holder.parse(cursor.getString(index)!!)
}

fun concatIntString(value: Int, prefix: String): String {
    return prefix + value
}

fun concatLongStrings(value: Long, prefix: String, suffix: String): String {
    return prefix + value + suffix
}

/**
 * This returns the whole builder content, not only the two appended parts.
 */
fun appendLongString(value: Long, suffix: String, builder: StringBuilder): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun readRequiredString(cursor: Cursor2?, name: String, index: Int): String {
    // When cursor is null this throws NullPointerException with name given as the parameter; a
    // null column value fails at the !! instead.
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

fun singletonMap(key: Class<*>, value: ValueHolder): HashMap<Class<*>, ValueHolder> {
    return hashMapOf(key to value)
}

fun copyUnmodifiable(initialMap: HashMap<Any?, Any?>): Map<Any?, Any?> {
    // The copy keeps later changes to initialMap from showing through the read-only view.
    return Collections.unmodifiableMap(HashMap<Any?, Any?>(initialMap))
}

fun applyIntAndSet(
    value: Int,
    adapter: FieldAdapter,
    writer: FieldWriter,
    name: String,
) {
    adapter.write(writer, value)
    writer.name(name)
}

fun invokeTwice(mapper: OneArgFunction?, prefix: String, first: String, second: String) {
    Intrinsics.checkNotNullParameter(mapper, prefix)
    mapper!!.invoke(first)
    mapper.invoke(second)
}

fun bindIntStringBool(
    statement: SqlStatement,
    textIndex: Int,
    text: String,
    flag: Boolean,
    flagIndex: Int,
) {
    statement.bindText(textIndex, text)
    statement.bindBoolean(flagIndex, flag)
}

@Throws(Exception::class)
fun releaseResource(value: ReleasableResource) {
    // Branches are tried in order, so a value that is both AutoCloseable and one of the later
    // types is only closed.
    when (val resource: Any = value) {
        is AutoCloseable -> resource.close()
        is ExecutorService -> {
            // The common pool is shared by the whole process, so it is left running.
            if (resource !== ForkJoinPool.commonPool()) {
                var terminated = resource.isTerminated
                if (!terminated) {
                    resource.shutdown()
                    var interrupted = false
                    // This waits in one-day steps until the executor terminates, however long that
                    // takes.
                    while (!terminated) {
                        try {
                            terminated = resource.awaitTermination(1L, TimeUnit.DAYS)
                        } catch (_: InterruptedException) {
                            // The first interrupt escalates to shutdownNow; later ones just keep
                            // waiting.
                            if (!interrupted) {
                                resource.shutdownNow()
                                interrupted = true
                            }
                        }
                    }
                    if (interrupted) {
                        // This restores the interrupt status swallowed while waiting, so callers
                        // still see it.
                        Thread.currentThread().interrupt()
                    }
                }
            }
        }
        is TypedArray -> resource.recycle()
        is MediaMetadataRetriever -> resource.release()
        is MediaDrm -> resource.release()
        else -> throw IllegalArgumentException()
    }
}

fun appendListStrings(
    prefix: String,
    separator: String,
    suffix: String,
    builder: StringBuilder,
    values: List<Any?>,
) {
    builder.append(values).append(prefix).append(separator).append(suffix)
}

fun enqueueRequestFrom(name: String, value: ExpressionValue, holder: SymbolLayerScope) {
    holder.addValue(PropertyValue(name, value))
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
