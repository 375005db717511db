package app.util7

import com.squareup.moshi.Json
import com.squareup.moshi.JsonWriter
import ra.r_2
import com.squareup.moshi.JsonReader
import ra.y_2
import java.lang.reflect.Field

/**
 * Either maps enum constants to their JSON names and reads unknown names as the `UNKNOWN` constant, or wraps another
 * adapter and flags read objects that contain unknown keys.
 */
class UnknownTolerantEnumAdapter<T> : r_2<T> {
    /**
     * Kind 1 maps enum constants; kind 0 wraps another adapter. The three Any fields change
     * meaning with kind.
     */
    private val kind: Int

    // for kind 0: the wrapped adapter, the flag field and the known keys
    private val constantNames: Any
    /**
     * For kind 1: the constant-to-name map, its reverse, and the UNKNOWN constant.
     */
    private val constantsByName: Any
    private val unknownConstant: Any

    constructor(enumClass: Class<*>) : super() {
        kind = 1
        val names = enumClass.fields.filter { it.isEnumConstant }.associate { field ->
            val constant = field.get(null)
            // A @Json name overrides the constant's own name.
            constant to (field.getAnnotation(Json::class.java)?.name ?: (constant as Enum<*>).name)
        }
        constantNames = names
        constantsByName = names.entries.associate { it.value to it.key }
        // Throws IllegalArgumentException if the enum lacks an UNKNOWN constant.
        unknownConstant = requireNotNull(enumClass.enumConstants.firstOrNull { (it as Enum<*>).name == "UNKNOWN" }) {
            "${enumClass.simpleName} implements UnknownTolerantEnum without an UNKNOWN constant"
        }
    }

    constructor(delegate: r_2<*>, field: Field, knownKeys: LinkedHashSet<String>) : super() {
        kind = 0
        constantNames = delegate
        constantsByName = field
        unknownConstant = knownKeys
    }

    override fun b(reader: JsonReader): T? = when {
        kind == 0 -> {
            // The key scan runs on a separate y_2 before the delegate reads the object.
            val unknowns = y_2(reader).use {
                hasUnknownKeys(it)
            }
            val normalT: Any? = (constantNames as r_2<Any?>).b(reader)
            // Only non-null results get the flag field set.
            if (normalT != null && unknowns) {
                (constantsByName as Field).set(normalT, true)
            }
            normalT as T?
        }
        else -> ((constantsByName as Map<Any?, Any?>)[reader.nextString()] ?: unknownConstant) as T?
    }

    override fun f(writer: JsonWriter, value: T?) {
        when {
            kind == 0 -> (constantNames as r_2<Any?>).f(writer, value)
            else -> writer.value((constantNames as Map<Any?, String>)[value])
        }
    }

    // Returns true if the payload contains keys that have not been declared in the object class. This only checks
    // top-level properties.
    fun hasUnknownKeys(reader: JsonReader): Boolean {
        reader.beginObject() // get into the object
        // Returns at the first unknown key, leaving the scanning reader inside the object; the
        // object is closed only after a full scan.
        while (reader.hasNext()) {
            val name = reader.nextName()
            if (name !in (unknownConstant as LinkedHashSet<String>)) {
                java.util.logging.Logger.getGlobal()
                    .log(java.util.logging.Level.WARNING, "Found unknown key '$name' in $constantNames")
                return true
            }
            reader.skipValue() // skip value
        }
        reader.endObject() // get out of the object again
        return false
    }
}
