/*
 * Converts a PasswordResetBody to and from a JSON object with four string fields: email,
 * password_confirmation, password and token. While reading, each key is matched by its index in
 * options and its value is kept in a local. The object is built only after the closing brace, so
 * every key must appear with a non-null value. In both directions the property password is read
 * from and written to password_confirmation, and passwordAgain to password.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PasswordResetBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PasswordResetBody>() {
    /**
     * The index order here fixes the when branches in fromJson: 0 is email, 1 is
     * password_confirmation, 2 is password and 3 is token.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email",
        "password_confirmation", "password", "token")

    /**
     * One String adapter handles all four fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "email")

    /**
     * The builder capacity of 39 equals the length of the built text: 21 characters of prefix, 17
     * for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PasswordResetBody").append(')')
    }

    override fun fromJson(reader: JsonReader): PasswordResetBody {
        var email: String? = null
        var password: String? = null
        var passwordAgain: String? = null
        var token: String? = null
        reader.beginObject()
        // A repeated key overwrites its earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            // selectName returns -1 for a key not listed in options and leaves that key
            // unconsumed, which is why the -1 branch skips the name before the value.
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, naming both the property and the JSON key; an
                // absent key is caught after the loop by missingProperty.
                0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                        "email", reader)

                1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                        "password_confirmation", reader)

                2 -> passwordAgain = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passwordAgain",
                        "password", reader)

                3 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                        "token", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order, so if both email and token are absent the
        // error names email.
        return PasswordResetBody(
            email = email ?: throw Util.missingProperty("email", "email", reader),
            password = password ?: throw Util.missingProperty("password", "password_confirmation",
                    reader),
            passwordAgain = passwordAgain ?: throw Util.missingProperty("passwordAgain", "password",
                    reader),
            token = token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    /**
     * Writes all four keys in a fixed order; a null argument throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: PasswordResetBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("password_confirmation")
        stringAdapter.toJson(writer, value_.password)
        writer.name("password")
        stringAdapter.toJson(writer, value_.passwordAgain)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }
}
