/*
 * Converts between JSON objects and EventsBody values for Moshi. fromJson takes the single
 * "events" array and skips any other names. It fails if that key is absent or null, and toJson
 * writes the array back as a one-key object.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EventsBodyJsonAdapter(moshi: Moshi) : JsonAdapter<EventsBody>() {
    private val options = JsonReader.Options.of("events")

    /**
     * Each event is typed as a map from String to Any, so its entries go through Moshi's generic
     * object handling rather than a typed model.
     */
    private val eventsAdapter = moshi.adapter<List<Map<String, Any?>>>(
        Types.newParameterizedType(List::class.java, Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java)),
        emptySet(), "events"
    )

    override fun fromJson(reader: JsonReader): EventsBody? {
        var events: List<Map<String, Any?>>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // If "events" repeats, the last array read wins, since each match overwrites
                    // the variable.
                    events = this.eventsAdapter.fromJson(reader)
                    if (events == null) {
                        throw Util.unexpectedNull("events", "events", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An absent key throws missingProperty here, while an explicit JSON null has already
        // thrown unexpectedNull above.
        val result = EventsBody(
            events = events ?: throw Util.missingProperty("events", "events", reader)
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value: EventsBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("events")
        eventsAdapter.toJson(writer, value.events)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EventsBody)"
}
