// Parked from ValueHelpers.kt (verbatim): the helpers whose types no part supplies yet (app.binding.ValueHolder,
// app.json FieldAdapter/FieldWriter, app.enums.EntrySource, app.resource.ReleasableResource, app.style layers/properties,
// ValueConverters.fromDbValue, ValueAdapter.decodeValue, SqlStatement.bindText). No caller uses them: merge back when they exist.
package app.view

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import app.binding.ValueHolder
import app.collection.EnumEntriesIterator
import app.data.convert.ValueAdapter
import app.data.convert.ValueConverters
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
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

fun enqueueRequest(host: SymbolLayerHost, name: String, value: ExpressionValue) {
    host.addValue(PropertyValue(name, value))
}

fun applyBoolAndSet(
    value: Boolean,
    adapter: FieldAdapter,
    writer: FieldWriter,
    boolName: String,
) {
    // The value is written first and the name set after it, the reverse of the parameter order.
    adapter.write(writer, value)
    writer.name(boolName)
}

fun readLongValue(cursor: Cursor2, index: Int, holder: ValueConverters): Any? {
    // The raw Long must be non-null; the converter's result is returned untyped.
    return holder.fromDbValue(cursor.getLong(index)!!)
}

fun wrapWithCode(source: EntrySource, values: EntrySource): EnumEntriesIterator {
    // Builds the iterator from values, with the constant 12 as its first argument.
    return EnumEntriesIterator(12, values)
}

fun readDoubleValue(cursor: Cursor2, index: Int, holder: ValueConverters): Any? {
    return holder.fromDbValue(cursor.getDouble(index)!!)
}

fun readStringValue(cursor: Cursor2, index: Int, holder: ValueAdapter): Any? {
    return holder.decodeValue(cursor.getString(index)!!)
}

fun singletonMap(key: Class<*>, value: ValueHolder): HashMap<Class<*>, ValueHolder> {
    // Returns a mutable HashMap holding just this one entry, so callers can add more.
    return hashMapOf(key to value)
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
    // Branches are tried in order, so an ExecutorService that is also AutoCloseable is closed by
    // the first branch, and a type not listed throws IllegalArgumentException.
    when (val resource: Any = value) {
        is AutoCloseable -> resource.close()
        is ExecutorService -> {
            // The shared common pool is left running and never shut down.
            if (resource !== ForkJoinPool.commonPool()) {
                var terminated = resource.isTerminated
                if (!terminated) {
                    // shutdown rejects new tasks but lets queued ones finish.
                    resource.shutdown()
                    var interrupted = false
                    while (!terminated) {
                        try {
                            // Waits in one-day slices, and the loop ends only once the executor
                            // reports termination.
                            terminated = resource.awaitTermination(1L, TimeUnit.DAYS)
                        } catch (_: InterruptedException) {
                            // The first interrupt escalates to shutdownNow; later interrupts are
                            // swallowed and the wait goes on.
                            if (!interrupted) {
                                resource.shutdownNow()
                                interrupted = true
                            }
                        }
                    }
                    if (interrupted) {
                        // Restores the interrupt status that the catch consumed, so the caller
                        // still sees it.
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

fun enqueueRequestFrom(name: String, value: ExpressionValue, holder: SymbolLayerScope) {
    // Same as enqueueRequest, but adds to a SymbolLayerScope that is passed last.
    holder.addValue(PropertyValue(name, value))
}
