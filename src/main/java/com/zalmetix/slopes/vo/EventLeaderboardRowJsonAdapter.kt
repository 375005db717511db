/*
 * Converts EventLeaderboardRow to and from JSON using an Int, a Double and an OnlineFriend
 * adapter. fromJson reads keys in any order and accepts rank and position as null or absent. It
 * requires progress and participant, and throws if either is null or missing. toJson writes all
 * four keys.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import moshiutil.Util

public class EventLeaderboardRowJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventLeaderboardRow>() {
    private val options: Options = Options.of("rank", "position", "progress", "participant")

    /**
     * The boxed Integer type gives a nullable adapter, so this one instance can read and write
     * null for both rank and position.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "rank",
    )

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
        emptySet(), "progress")

    private val participantAdapter: JsonAdapter<OnlineFriend> = moshi.adapter(OnlineFriend::class.java, emptySet(),
        "participant")

    public override fun fromJson(reader: JsonReader): EventLeaderboardRow? {
        var rank: Int? = null
        var position: Int? = null
        var progress: Double? = null
        var participant: OnlineFriend? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here. A JSON null or a missing key leaves rank as null,
                // which equals the constructor default, so the local goes straight to the
                // constructor.
                0 -> rank = intAdapter.fromJson(reader)
                1 -> position = intAdapter.fromJson(reader)
                2 -> progress = doubleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("progress", "progress", reader)
                3 -> participant = participantAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("participant", "participant", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"rank":1,"participant":{...}} has no progress and fails here, before
        // participant is checked.
        if (progress == null) {
            throw Util.missingProperty("progress", "progress", reader)
        }

        if (participant == null) {
            throw Util.missingProperty("participant", "participant", reader)
        }
        return EventLeaderboardRow(rank = rank, position = position, progress = progress,
            participant = participant)
    }

    public override fun toJson(writer: JsonWriter, value_: EventLeaderboardRow?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // A null rank or position is handed to the writer as null. Whether the key then appears in
        // the output depends on the writer's serializeNulls setting.
        writer.name("rank")
        intAdapter.toJson(writer, value_.rank)
        writer.name("position")
        intAdapter.toJson(writer, value_.position)
        writer.name("progress")
        doubleAdapter.toJson(writer, value_.progress)
        writer.name("participant")
        val participant = value_.participant
        participantAdapter.toJson(writer, participant)
        writer.endObject()
    }

    /**
     * 41 is the exact length of the appended text.
     */
    public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(EventLeaderboardRow)")
    }
}
