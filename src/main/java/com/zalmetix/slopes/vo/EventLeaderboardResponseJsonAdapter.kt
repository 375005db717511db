/*
 * Converts EventLeaderboardResponse to and from a JSON object, handing data, meta and links to
 * their own adapters. fromJson gathers each key into a local and rejects an explicit null at once.
 * After the object ends, it requires data and meta but lets links fall back to an empty map.
 * toJson always writes all three keys.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import moshi.Types
import moshiutil.Util

public class EventLeaderboardResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventLeaderboardResponse>() {
    private val options: Options = Options.of("data", "meta", "links")

    private val leaderboardAdapter: JsonAdapter<EventLeaderboard> = moshi.adapter(EventLeaderboard::class.java,
        emptySet(), "data")

    private val metaAdapter: JsonAdapter<EventLeaderboardMeta> = moshi.adapter(EventLeaderboardMeta::class.java,
        emptySet(), "meta")

    /**
     * The adapter is built from a parameterized Map<String, String> type, so it reads string
     * values under string keys.
     */
    private val linksAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(Types.newParameterizedType(Map::class.java
            , String::class.java, String::class.java), emptySet<Annotation>(), "links")

    public override fun fromJson(reader: JsonReader): EventLeaderboardResponse? {
        var data_: EventLeaderboard? = null
        var meta: EventLeaderboardMeta? = null
        var links_: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data_ = leaderboardAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                1 -> meta = metaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta", "meta", reader)
                // An explicit "links": null throws here, even though a missing links key is
                // accepted.
                2 -> links_ = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "links", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (data_ == null) {
            throw Util.missingProperty("data_", "data", reader)
        }

        if (meta == null) {
            throw Util.missingProperty("meta", "meta", reader)
        }
        // For example, an object with only data and meta yields links = emptyMap(), which matches
        // the constructor default.
        return EventLeaderboardResponse(data = data_, meta = meta, links = links_ ?: emptyMap())

    }

    public override fun toJson(writer: JsonWriter, value_: EventLeaderboardResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        leaderboardAdapter.toJson(writer, value_.data)
        writer.name("meta")
        metaAdapter.toJson(writer, value_.meta)
        writer.name("links")
        // Links is always written, so an empty map comes out as an empty object rather than a
        // missing key.
        linksAdapter.toJson(writer, value_.links)
        writer.endObject()
    }

    /**
     * 46 is the exact length of the appended text.
     */
    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(EventLeaderboardResponse)")
    }
}
