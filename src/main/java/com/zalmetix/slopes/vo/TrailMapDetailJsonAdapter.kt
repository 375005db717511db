/*
 * Converts TrailMapDetail to and from a JSON object with the keys id, thumb_url and full_url.
 * Unlike the adapters for required fields, it has no null or missing-key checks. Each field starts
 * as null and is set only when its key is read, and unknown keys are skipped. toJson always writes
 * all three keys and passes null fields to the string adapter.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TrailMapDetailJsonAdapter(moshi: Moshi) : JsonAdapter<TrailMapDetail>() {
    private val options: Options = Options.of("id", "thumb_url", "full_url")
    /**
     * A single string adapter handles all three fields; the "identifier" argument is only its
     * label.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "identifier")

    override fun toString(): String = "GeneratedJsonAdapter(TrailMapDetail)"

    override fun fromJson(reader: JsonReader): TrailMapDetail {
        var identifier: String? = null
        var thumbUrl: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(this.options)
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
                continue
            }
            when (index) {
                // With no null check, an explicit JSON null and an absent key both leave the field
                // null.
                0 -> identifier = stringAdapter.fromJson(reader)
                1 -> thumbUrl = stringAdapter.fromJson(reader)
                2 -> url = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Arguments are positional and must keep the constructor order; for example, {"id":"a"}
        // yields TrailMapDetail("a", null, null).
        return TrailMapDetail(identifier, thumbUrl, url)
    }

    override fun toJson(writer: JsonWriter, value_: TrailMapDetail?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.identifier)
        writer.name("thumb_url")
        stringAdapter.toJson(writer, value_.thumbUrl)
        writer.name("full_url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
