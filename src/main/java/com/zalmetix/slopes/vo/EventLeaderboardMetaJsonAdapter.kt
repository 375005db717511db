/*
 * Reads and writes EventLeaderboardMeta as a JSON object with the keys participant_count,
 * last_refresh and next_refresh. fromJson walks the keys, puts each value into a nullable local,
 * and builds the data class only after the object is closed and every local has been checked.
 * toJson writes the three keys in a fixed order through the same delegate adapters.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import moshiutil.Util
import java.time.Instant

public class EventLeaderboardMetaJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventLeaderboardMeta>() {
    /**
     * These indexes match the when branches in fromJson: 0 is participant_count, 1 is last_refresh
     * and 2 is next_refresh. Reordering one without the other sends values to the wrong fields.
     */
    private val options: Options =
        Options.of("participant_count", "last_refresh", "next_refresh")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "participantCount")

    /**
     * One Instant adapter serves both timestamp keys, and it is resolved from the Moshi instance
     * once, at construction.
     */
    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
        "lastRefresh")

    public override fun fromJson(reader: JsonReader): EventLeaderboardMeta? {
        var participantCount: Int? = null
        var lastRefresh: Instant? = null
        var nextRefresh: Instant? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> participantCount = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("participantCount", "participant_count", reader)
                1 -> lastRefresh = instantAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("lastRefresh", "last_refresh", reader)
                2 -> nextRefresh = instantAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("nextRefresh", "next_refresh", reader)
                -1 -> {
                    // selectName leaves an unknown key pending, so both the name and its value
                    // must be consumed here, or the reader loses its place.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required checks run only after endObject, so key order in the input does not matter, and
        // a repeated key keeps its last value. If several keys are missing, participantCount is
        // reported first.
        if (participantCount == null) {
            throw Util.missingProperty("participantCount", "participant_count", reader)
        }

        if (lastRefresh == null) {
            throw Util.missingProperty("lastRefresh", "last_refresh", reader)
        }

        if (nextRefresh == null) {
            throw Util.missingProperty("nextRefresh", "next_refresh", reader)
        }
        return EventLeaderboardMeta(participantCount = participantCount, lastRefresh = lastRefresh,
            nextRefresh = nextRefresh)
    }

    public override fun toJson(writer: JsonWriter, value_: EventLeaderboardMeta?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("participant_count")
        intAdapter.toJson(writer, value_.participantCount)
        writer.name("last_refresh")
        val lastRefresh = value_.lastRefresh
        instantAdapter.toJson(writer, lastRefresh)
        writer.name("next_refresh")
        val nextRefresh = value_.nextRefresh
        instantAdapter.toJson(writer, nextRefresh)
        writer.endObject()
    }

    /**
     * The capacity 42 is the exact length of the appended text: 21 characters for the prefix with
     * its opening parenthesis, 20 for the class name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(EventLeaderboardMeta)")
    }
}
