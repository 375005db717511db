/*
 * Produces one value per integer kind on each call. The values are fixed booleans, date
 * formatters, a millisecond timestamp, JSON serial descriptors, a reflected database method, or
 * Unit. Unknown kinds throw IllegalArgumentException.
 */
package app.guide

import android.database.sqlite.SQLiteDatabase
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

// Lazily created values; [kind] selects which one.
class ValueFactory(val kind: Int) : () -> Any? {
    override operator fun invoke(): Any? = when (kind) {
        0 -> true
        // Locale.US keeps the full month name in English whatever the device locale.
        1 -> DateTimeFormatter.ofPattern("MMMM d yyyy", Locale.US)
        2 -> DateTimeFormatter.ofPattern("yyyy")
        3 -> DateTimeFormatter.ofPattern("yy")
        // Nanoseconds divided by 1,000,000 give whole milliseconds from a monotonic clock, so only
        // differences between two values are meaningful.
        4 -> System.nanoTime() / 1000000L
        // The descriptors of the JSON element kinds (app.activity.SwitchFunction's element serializer).
        5 -> JsonPrimitive.serializer().descriptor
        6 -> JsonNull.serializer().descriptor
        7 -> PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING)
        8 -> JsonObject.serializer().descriptor
        9 -> JsonArray.serializer().descriptor
        // These kinds run an empty block, so they also yield Unit.
        12, 13, 14, 15, 17 -> {
        }
        16 -> true
        19 -> {
            // Any Throwable from the lookup or from setting accessibility yields null instead of
            // propagating, so callers must handle a null result.
            try {
                SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession").apply {
                    isAccessible = true
                }
            } catch (e: Throwable) {
                null
            }
        }
        22, 23 -> Unit
        else -> throw IllegalArgumentException("ValueFactory has no kind $kind")
    }
}
