/*
 * Maps ResortMapping.StagingArea.Properties to a JSON object with one required slopes_id string,
 * which becomes the id property. fromJson ignores every other key and fails if slopes_id is null
 * or absent. toJson writes back only slopes_id.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import moshiutil.Util

class ResortMapping_StagingArea_PropertiesJsonAdapter(moshi: Moshi) :
    JsonAdapter<ResortMapping.StagingArea.Properties>() {
    /**
     * With one known key, selectName yields only 0 or -1.
     */
    private val options: Options = Options.of("slopes_id")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    override fun fromJson(reader: JsonReader): ResortMapping.StagingArea.Properties {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader)
                    // For example, {"slopes_id":null} throws here.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "slopes_id", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {} or {"other":1} throws here, after the object has been fully read.
        if (id == null) {
            throw Util.missingProperty("id", "slopes_id", reader)
        }
        return ResortMapping.StagingArea.Properties(
            id
        )
    }

    /**
     * Extra fields dropped on read are not restored on write.
     */
    override fun toJson(writer: JsonWriter, value: ResortMapping.StagingArea.Properties?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slopes_id")
        idAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    /**
     * 58 = 21 + 36 for "ResortMapping.StagingArea.Properties" + 1.
     */
    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("ResortMapping.StagingArea.Properties").append(')')
    }
}
