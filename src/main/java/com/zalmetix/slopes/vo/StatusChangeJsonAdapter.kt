/*
 * Converts StatusChange to and from a JSON object with the keys count and date. fromJson walks the
 * object's names and matches each one by index against the options table. It keeps the last value
 * seen for each key and builds the object only after the whole object has been consumed. toJson
 * always writes both keys, count first.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ta.Util

class StatusChangeJsonAdapter(moshi: Moshi) : JsonAdapter<StatusChange>() {
    /**
     * The index order here must match the when branches below: 0 is count and 1 is date.
     */
    private val options: Options = Options.of("count", "date")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "count")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "dateString")

    override fun toString(): String = "GeneratedJsonAdapter(StatusChange)"

    override fun fromJson(reader: JsonReader): StatusChange {
        var count: Int? = null
        var dateString: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(this.options)
            // selectName gives -1 for any name outside options; that name and its whole value,
            // even a nested one, are skipped so extra fields never fail parsing.
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
                continue
            }
            when (index) {
                0 -> {
                    count = intAdapter.fromJson(reader)
                    // An explicit JSON null is rejected at once, with a separate error from the
                    // one for a key that is absent.
                    if (count == null) throw Util.unexpectedNull("count", "count", reader)
                }
                1 -> {
                    dateString = stringAdapter.fromJson(reader)
                    if (dateString == null) throw Util.unexpectedNull("dateString", "date", reader)
                }
            }
        }
        reader.endObject()
        // Absence is checked only after endObject, so {"date":"2020-01-05"} reads fully and then
        // throws what Util.missingProperty returns for count.
        return StatusChange(
            count = count ?: throw Util.missingProperty("count", "count", reader),
            dateString = dateString ?: throw Util.missingProperty("dateString", "date", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: StatusChange?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("date")
        stringAdapter.toJson(writer, value_.dateString)
        writer.endObject()
    }
}
