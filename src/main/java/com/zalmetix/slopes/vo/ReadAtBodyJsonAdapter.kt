/*
 * Converts ReadAtBody to and from JSON with a required read_at number and an optional version
 * string. fromJson records in mask0 whether version appeared. If it did, the primary constructor
 * is called directly. Otherwise Kotlin's default-argument constructor is found by reflection,
 * cached and given the mask, so version takes its declared default. toJson writes both keys every
 * time.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadAtBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReadAtBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("read_at", "version")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
        emptySet(), "readAt")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "version")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ReadAtBody").append(')')
    }

    /**
     * Volatile so that a constructor stored by one thread is visible to other threads; concurrent
     * first calls may each look it up, and the last store wins.
     */
    @Volatile
    private var cachedConstructor: Constructor<ReadAtBody>? = null

    override fun fromJson(reader: JsonReader): ReadAtBody {
        var readAt: Long? = null
        var version: String? = null
        // Starts with every bit set; clearing bit 1, which is version's parameter position, marks
        // version as supplied.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> readAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readAt",
                        "read_at", reader)

                1 -> {
                    // There is no null check, so a JSON null for version is accepted and still
                    // counts as supplied.
                    version = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // True only when version was seen: -1 with bit 1 cleared equals 0xfffffffd.
        return if (mask0 == 0xfffffffd.toInt()) {
            ReadAtBody(
                readAt = readAt ?: throw Util.missingProperty("readAt", "read_at", reader),
                version = version
            )
        } else {
            // In this constructor a set mask bit means the parameter takes its default, so with a
            // mask of -1 version becomes null; the trailing null fills the marker parameter.
            val localConstructor: Constructor<ReadAtBody> = this.cachedConstructor ?: ReadAtBody::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
            localConstructor.newInstance(
                readAt ?: throw Util.missingProperty("readAt", "read_at", reader),
                version,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReadAtBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("read_at")
        longAdapter.toJson(writer, value_.readAt)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
