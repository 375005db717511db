/*
 * Makes one pass over the object, collecting both strings, and builds PasswordBody only after
 * endObject. An explicit null for either key fails as soon as it is read. toJson writes password
 * and then current_password, and a null body makes it throw rather than write JSON null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes PasswordBody. The password and current_password keys are required and may not be
 * null, and other keys are skipped.
 */
class PasswordBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PasswordBody>() {
    /**
     * Index 0 is password and 1 is current_password, matching the when branches in fromJson.
     */
    private val options = JsonReader.Options.of("password", "current_password")

    /**
     * One non-null string adapter reads and writes both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "password")

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): PasswordBody {
        // Each value stays null until its key is read; the missing-key checks after the loop test
        // for this.
        var password: String? = null
        var currentPassword: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Reports the Kotlin property name and the JSON key, which differ for
                // current_password.
                0 -> password = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("password", "password", reader)
                1 -> currentPassword = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("currentPassword", "current_password", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key fails here, only after the whole object has been consumed.
        return PasswordBody(
            password = password ?: throw Util.missingProperty("password", "password", reader),
            currentPassword = currentPassword ?: throw Util.missingProperty("currentPassword", "current_password", reader)
        )
    }

    /**
     * Keys are written in declaration order, and each value goes through the shared string
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value: PasswordBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("current_password")
        stringAdapter.toJson(writer, value.currentPassword)
        writer.endObject()
    }

    /**
     * This label is what appears when the adapter is printed, for example in Moshi error messages
     * or logs.
     */
    override fun toString(): String = "GeneratedJsonAdapter(PasswordBody)"
}
