/*
 * Reads and writes EventLeaderboard as JSON through Moshi. fromJson scans the object once, stores
 * values by options index and clears a mask bit for each field that has a default; self alone is
 * required. After endObject it uses the primary constructor when all five defaulted fields were
 * read, and otherwise the reflective defaults constructor cached in constructorRef. One list
 * adapter serves top, friends and neighbors.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.List

/**
 * JsonAdapter for [EventLeaderboard].
 */
class EventLeaderboardJsonAdapter(moshi: Moshi) : JsonAdapter<EventLeaderboard>() {
    /**
     * Cached defaults constructor; a race may resolve it twice, but both threads store equivalent
     * results.
     */
    @Volatile
    private var constructorRef: Constructor<EventLeaderboard>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of("metric", "unit", "top", "self", "friends", "neighbors")
    private val metricAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "metric")
    /**
     * List here is java.util.List from the imports, which gives Moshi a parameterized
     * List<EventLeaderboardRow> type.
     */
    private val listAdapter: JsonAdapter<kotlin.collections.List<EventLeaderboardRow>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, EventLeaderboardRow::class.java), emptySet(), "top")
    private val selfAdapter: JsonAdapter<EventLeaderboardSelf> =
        moshi.adapter(EventLeaderboardSelf::class.java, emptySet(), "self")

    override fun fromJson(reader: JsonReader): EventLeaderboard {
        reader.beginObject()
        var metric: String? = null
        var unit: String? = null
        var top: kotlin.collections.List<EventLeaderboardRow>? = null
        var self: EventLeaderboardSelf? = null
        var friends: kotlin.collections.List<EventLeaderboardRow>? = null
        var neighbors: kotlin.collections.List<EventLeaderboardRow>? = null
        // A cleared bit marks an optional parameter that was read, so its default is not used
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // metric and unit accept an explicit null and still clear their bits, which
                    // matches their null defaults.
                    metric = metricAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    unit = metricAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    // Unlike metric, the lists reject an explicit null, so a list's bit is cleared
                    // only after a non-null value has been stored.
                    top = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("top", "top", reader)
                    mask = mask and (1 shl 2).inv()
                }
                // self has no default and no mask bit, so bit 3 stays set throughout.
                3 -> self = selfAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self", reader)
                4 -> {
                    friends = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("friends", "friends", reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    neighbors = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("neighbors", "neighbors", reader)
                    mask = mask and (1 shl 5).inv()
                }
                -1 -> {
                    // Unknown keys are skipped along with their values; a repeated key overwrites
                    // the earlier one.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All optional parameters were present
        if (mask == -56) {
            // -56 is -1 with bits 0, 1, 2, 4 and 5 cleared, so every defaulted field was read and
            // the list casts cannot fail.
            return EventLeaderboard(
                metric = metric,
                unit = unit,
                top = top as kotlin.collections.List<EventLeaderboardRow>,
                self = self ?: throw Util.missingProperty("self", "self", reader),
                friends = friends as kotlin.collections.List<EventLeaderboardRow>,
                neighbors = neighbors as kotlin.collections.List<EventLeaderboardRow>,
            )
        }
        // Example: an object holding only self leaves mask -1, so the defaults constructor sets
        // metric and unit to null and all three lists to emptyList(); adding top makes the mask -5
        // and keeps the list that was read.
        val constructor = constructorRef ?: EventLeaderboard::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            List::class.java,
            EventLeaderboardSelf::class.java,
            List::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // self is checked before the reflective call; the trailing null fills the
        // constructor-marker slot.
        return constructor.newInstance(
            metric,
            unit,
            top,
            self ?: throw Util.missingProperty("self", "self", reader),
            friends,
            neighbors,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: EventLeaderboard?) {
        if (value == null) {
            // Null is rejected; wrap this adapter with nullSafe() to write a nullable
            // EventLeaderboard.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("metric")
        metricAdapter.toJson(writer, value.metric)
        writer.name("unit")
        metricAdapter.toJson(writer, value.unit)
        writer.name("top")
        // An empty list is written as an empty JSON array rather than being omitted.
        listAdapter.toJson(writer, value.top)
        writer.name("self")
        selfAdapter.toJson(writer, value.self)
        writer.name("friends")
        listAdapter.toJson(writer, value.friends)
        writer.name("neighbors")
        listAdapter.toJson(writer, value.neighbors)
        writer.endObject()
    }

    /**
     * Capacity 38 equals the length of GeneratedJsonAdapter(EventLeaderboard).
     */
    override fun toString(): String = StringBuilder(38)
        .append("GeneratedJsonAdapter(").append("EventLeaderboard").append(')')
        .toString()
}
