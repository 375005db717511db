/*
 * Reads and writes EventEligibility as JSON through Moshi. fromJson scans the object once, stores
 * each value by its options index and clears a mask bit for each optional field it sees. After
 * endObject it uses the primary constructor when both optional fields were read, and otherwise the
 * reflective defaults constructor cached in constructorRef. toJson writes all four keys in
 * declaration order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [EventEligibility].
 */
class EventEligibilityJsonAdapter(moshi: Moshi) : JsonAdapter<EventEligibility>() {
    /**
     * Cached defaults constructor; two threads racing may both look it up, but each stores an
     * equivalent Constructor.
     */
    @Volatile
    private var constructorRef: Constructor<EventEligibility>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of("can_join", "joined", "reason", "message")
    private val canJoinAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "canJoin")
    private val reasonAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "reason")

    override fun fromJson(reader: JsonReader): EventEligibility {
        reader.beginObject()
        var canJoin: Boolean? = null
        var joined: Boolean? = null
        var reason: String? = null
        var message: String? = null
        // A cleared bit marks an optional parameter that was read, so its default is not used
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // canJoinAdapter serves both flags; an explicit null fails while reading, while an
                // absent flag is reported by missingProperty only after endObject.
                0 -> canJoin = canJoinAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canJoin", "can_join", reader)
                1 -> joined = canJoinAdapter.fromJson(reader) ?: throw Util.unexpectedNull("joined", "joined", reader)
                2 -> {
                    reason = reasonAdapter.fromJson(reader)
                    // An explicit null reason still clears the bit, and it yields the same null as
                    // the default.
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    message = reasonAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values; a repeated key
                    // overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All optional parameters were present
        if (mask == -13) {
            // -13 is -1 with bits 2 and 3 cleared, so both optional fields were read and no
            // default is needed.
            return EventEligibility(
                canJoin ?: throw Util.missingProperty("canJoin", "can_join", reader),
                joined ?: throw Util.missingProperty("joined", "joined", reader),
                reason,
                message,
            )
        }
        // Example: {"can_join":true,"joined":false,"reason":"x"} leaves mask -5, so bit 3 stays
        // set and the defaults constructor gives message null; bits 0 and 1 are never cleared.
        val constructor = constructorRef ?: EventEligibility::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Required flags are checked before the reflective call; the trailing null fills the
        // DEFAULT_CONSTRUCTOR_MARKER slot.
        return constructor.newInstance(
            canJoin ?: throw Util.missingProperty("canJoin", "can_join", reader),
            joined ?: throw Util.missingProperty("joined", "joined", reader),
            reason,
            message,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: EventEligibility?) {
        if (value == null) {
            // A null value is rejected; wrap this adapter with nullSafe() to write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("can_join")
        canJoinAdapter.toJson(writer, value.canJoin)
        writer.name("joined")
        canJoinAdapter.toJson(writer, value.joined)
        writer.name("reason")
        reasonAdapter.toJson(writer, value.reason)
        writer.name("message")
        reasonAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    /**
     * Capacity 38 is exactly the length of GeneratedJsonAdapter(EventEligibility).
     */
    override fun toString(): String = StringBuilder(38)
        .append("GeneratedJsonAdapter(").append("EventEligibility").append(')')
        .toString()
}
