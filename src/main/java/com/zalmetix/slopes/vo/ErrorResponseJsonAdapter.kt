/*
 * Converts ErrorResponse to and from JSON with Moshi, finding the "message" and "errors" keys by
 * their index in a fixed options list and passing each value to a nested String or Map<String,
 * List<String>> adapter. While reading, a bit mask records which fields appeared. When "errors" is
 * absent, the object is built through a reflective constructor that takes the mask, and that
 * constructor is cached after its first lookup. Writing always emits both fields in a fixed order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorResponse>() {
    /**
     * Volatile makes a constructor found on one thread visible to the others; if two threads race,
     * the lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<ErrorResponse>? = null
    /**
     * The index order here must match the 0 and 1 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "errors")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")
    private val mapOfStringListOfStringAdapter: JsonAdapter<Map<String, List<String>>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Types.newParameterizedType(List::class.java, String::class.java)), emptySet(), "errors")

    override fun fromJson(reader: JsonReader): ErrorResponse {
        reader.beginObject()
        var message: String? = null
        var errors: Map<String, List<String>>? = null
        // All bits start set, so -1 means every defaultable parameter still needs its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0  -> message = nullableStringAdapter.fromJson(reader)
                1  -> {
                    val value = mapOfStringListOfStringAdapter.fromJson(reader)
                    // A JSON null for errors throws, while a null message is accepted.
                    errors = value ?: throw Util.unexpectedNull("errors", "errors", reader)
                    // Clears only bit 1, so -1 becomes -3, the value tested after endObject.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown keys and their values are skipped rather than treated as errors.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bit 1 is cleared once "errors" was read; otherwise the default-arguments constructor fills it in.
        if (mask0 == 0xfffffffd.toInt()) {
            return ErrorResponse(
                message = message,
                errors = errors!!
            )
        } else {
            // Takes message, errors, the mask and a marker; a null errors is replaced by its
            // default because its mask bit is still set.
            val localConstructor: Constructor<ErrorResponse> = this.constructorRef ?: ErrorResponse::class.java.getDeclaredConstructor(String::class.java,
                    Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                message,
                errors,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, `value`: ErrorResponse?) {
        // To write a nullable value, wrap the adapter with nullSafe.
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, `value`.message)
        writer.name("errors")
        mapOfStringListOfStringAdapter.toJson(writer, `value`.errors)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("ErrorResponse").append(')') }
}
