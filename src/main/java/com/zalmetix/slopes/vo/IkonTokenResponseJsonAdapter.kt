/*
 * Reads and writes IkonTokenResponse as a JSON object whose snake_case keys map to the camelCase
 * properties. Only "access_token" is required; the other three members may be missing or null.
 * Refresh token and token type share one nullable string adapter.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IkonTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<IkonTokenResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("access_token", "refresh_token",
            "expires_in", "token_type")
    private val accessTokenAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accessToken")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "refreshToken")
    /**
     * Uses the boxed Integer type so that the adapter can return null for a JSON null in
     * "expires_in".
     */
    private val expiresInAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "expiresIn")

    override fun fromJson(reader: JsonReader): IkonTokenResponse {
        reader.beginObject()

        var _accessToken: String? = null
        var _refreshToken: String? = null
        var _expiresIn: Int? = null
        var _tokenType: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null access token throws here. An absent one is reported only after the object
                // has been read, as a missing property.
                0 -> {
                    _accessToken = accessTokenAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("accessToken", "access_token", reader)
                }
                1 -> _refreshToken = stringAdapter.fromJson(reader)
                2 -> _expiresIn = expiresInAdapter.fromJson(reader)
                // This uses the same shared adapter as refresh_token, since both are nullable
                // strings.
                3 -> _tokenType = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"access_token":"a"} gives an object whose three other properties are null.
        return IkonTokenResponse(
                accessToken = _accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
                refreshToken = _refreshToken,
                expiresIn = _expiresIn,
                tokenType = _tokenType)
    }

    override fun toJson(writer: JsonWriter, value: IkonTokenResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        accessTokenAdapter.toJson(writer, value.accessToken)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.name("expires_in")
        expiresInAdapter.toJson(writer, value.expiresIn)
        writer.name("token_type")
        stringAdapter.toJson(writer, value.tokenType)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(IkonTokenResponse)")
    }
}
