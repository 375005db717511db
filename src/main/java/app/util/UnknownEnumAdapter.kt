package app.util

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.io.IOException
import java.lang.reflect.Field
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Adapter of two kinds: one wraps a delegate and flags parsed values whose JSON object has keys
 * that are not known, the other maps enum constants to their JSON names and falls back to the
 * enum's UNKNOWN constant for unrecognized names. */
class UnknownEnumAdapter : JsonAdapter<Any> {
    /**
     * Kind 0: extra1 is the Boolean flag field set on parsed values, extra2 the set of known JSON
     * keys.
     */
    constructor(delegate: JsonAdapter<Any>, field: Field, knownAttrs: LinkedHashSet<String>) : super() {
        this.kind = 0
        this.delegate = delegate
        this.extra1 = field
        this.extra2 = knownAttrs
    }

    /**
     * Kind 1: delegate maps constants to JSON names, extra1 maps names back, extra2 is the UNKNOWN
     * fallback.
     */
    constructor(clazz: Class<*>) : super() {
        this.kind = 1

        // Gather the field declarations of the enum
        val entries = clazz.fields.filter { it.isEnumConstant }

        val enumToKey: Map<Any?, String> = entries.associate { field ->
            val constant = field.get(null)
            // A Json annotation name overrides the constant's own name for both directions.
            constant to (field.getAnnotation(Json::class.java)?.name ?: (constant as Enum<*>).name)
        }
        val keyToEnum: Map<String, Any?> = enumToKey.entries.associateBy({ (_, v) -> v },
            { (k, _) -> k })

        // Find the UNKNOWN constant used for unrecognized values
        val unknown = requireNotNull(clazz.enumConstants.find {
            (it as Enum<*>).name == "UNKNOWN" }) {
            "${clazz.simpleName} implements UnknownTolerantEnum without an UNKNOWN constant" }

        this.delegate = enumToKey
        this.extra1 = keyToEnum
        this.extra2 = unknown
    }

    private val kind: Int
    private val delegate: Any
    private val extra1: Any
    private val extra2: Any

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Any? {
        return when(kind) {
            0 -> {
                // Peek ahead at the object's keys without consuming them
                val unknownField = reader.peekJson().use { r ->
                    checkUnknownKeys(r) }

                // Parse the value with the delegate
                val out = (delegate as JsonAdapter<Any>).fromJson(reader)
                // The flag is only ever set to true; values with only known keys keep whatever the
                // field held.
                if ((out != null) && unknownField) {
                    // Flag the parsed value as having unknown keys
                    (extra1 as Field).set(out, true)
                }
                return out
            }
            else /* 1 */ -> {
                (this.extra1 as Map<String, Any?>)[reader.nextString()] ?: this.extra2
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, out: Any?) {
        when (kind) {
            0 -> (delegate as JsonAdapter<Any?>).toJson(writer, out)
            else -> writer.value((delegate as Map<Any?, String>)[out])
        }
    }

    @Throws(IOException::class)
    fun checkUnknownKeys(reader: JsonReader): Boolean {
        reader.beginObject()
        while (reader.hasNext()) {
            val key = reader.nextName()
            // If we find a field that is not already declared, report it
            if (key !in this@UnknownEnumAdapter.extra2 as LinkedHashSet<String>) {
                Logger.getGlobal().log(Level.WARNING, "Found unknown key '$key' in $delegate")
                // Stops at the first unknown key; the rest of the peeked object is never read.
                return true
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()
        return false
    }
}
