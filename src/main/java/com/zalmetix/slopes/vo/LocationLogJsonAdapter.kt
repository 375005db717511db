/*
 * Converts LocationLog values to and from a JSON object with the keys url, start and activity,
 * using one delegate adapter per property taken from the Moshi instance given to the constructor.
 * fromJson reads the object in one pass and keeps the last value seen for each key. Only after the
 * object is closed does it check that url and start both arrived, and then it builds the
 * LocationLog. toJson writes the same three keys in a fixed order.
 */
package com.zalmetix.slopes.vo

import com.mapbox.common.b_2
import com.squareup.moshi.JsonReader
import jsonutil.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LocationLogJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocationLog>() {
    /**
     * selectName returns a key's position in this list, so the branches 0, 1 and 2 in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "start", "activity")

    private val urlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")
    private val startAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "start")
    private val activityAdapter: JsonAdapter<ActivityResponse?> = moshi.adapter(ActivityResponse::class.java, emptySet(), "activity")

    override fun toString(): String = b_2.i(33, "GeneratedJsonAdapter(LocationLog)")
    override fun fromJson(reader: JsonReader): LocationLog {
        var url: String? = null
        var start: Long? = null
        var activity: ActivityResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not listed in options are dropped together with their values, which
                    // keeps the reader in step with the object.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    url = urlAdapter.fromJson(reader)
                    if (url == null) {
                        throw JsonUtil.unexpectedNull("url", "url", reader)
                    }
                }
                1 -> {
                    start = startAdapter.fromJson(reader)
                    if (start == null) {
                        throw JsonUtil.unexpectedNull("start", "start", reader)
                    }
                }
                2 -> {
                    // activity is optional, so an explicit JSON null and a missing key both leave
                    // it null.
                    activity = activityAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // These checks run after the whole object is read, so a key that never appeared is
        // reported as missing rather than as null.
        if (url == null) {
            throw JsonUtil.missingProperty("url", "url", reader)
        }
        if (start == null) {
            throw JsonUtil.missingProperty("start", "start", reader)
        }
        val locationLog = LocationLog(url, start, activity)
        return locationLog
    }

    override fun toJson(writer: JsonWriter, value_: LocationLog?) {
        val locationLog = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("url")
        urlAdapter.toJson(writer, locationLog.url)
        writer.name("start")
        val start: Long = locationLog.start
        startAdapter.toJson(writer, start)
        writer.name("activity")
        activityAdapter.toJson(writer, locationLog.activity)
        writer.endObject()
    }
}
