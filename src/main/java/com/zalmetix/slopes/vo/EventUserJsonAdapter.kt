/*
 * Converts between JSON objects and EventUser values for Moshi. fromJson reads fields in any order
 * and skips unknown names, while a bitmask records which of the three defaulted fields (rank and
 * the two timestamps) appeared. If all three appeared, it calls the constructor directly.
 * Otherwise it calls a cached reflective constructor that lets the missing ones take their
 * declared defaults. Required fields that are absent or null throw, and toJson writes all seven
 * fields in a fixed order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.Instant

class EventUserJsonAdapter(moshi: Moshi) : JsonAdapter<EventUser>() {
    /**
     * Each name's position here is the index selectName returns, and the when branches in fromJson
     * depend on that order; a name not in the list yields -1.
     */
    private val options = JsonReader.Options.of("progress", "rank", "activity_count", "first_qualifying_activity_at", "completed_at", "share_location", "has_new_activity")

    private val progressAdapter = moshi.adapter<Double>((Double::class.java), emptySet(), "progress")

    /**
     * javaObjectType requests the boxed Integer adapter because rank may be null; activityCount
     * below uses the primitive int type.
     */
    private val rankAdapter = moshi.adapter<Int?>((Int::class.javaObjectType), emptySet(), "rank")

    private val activityCountAdapter = moshi.adapter<Int>((Int::class.java), emptySet(), "activityCount")

    private val firstQualifyingActivityAtAdapter = moshi.adapter<Instant?>((Instant::class.java), emptySet(), "firstQualifyingActivityAt")

    private val shareLocationAdapter = moshi.adapter<Boolean>((Boolean::class.java), emptySet(), "shareLocation")

    @Volatile
    private var constructorRef: Constructor<EventUser>? = null

    override fun fromJson(reader: JsonReader): EventUser? {
        var progress: Double? = null
        var rank: Int? = null
        var activityCount: Int? = null
        var firstQualifyingActivityAt: Instant? = null
        var completedAt: Instant? = null
        var shareLocation: Boolean? = null
        var hasNewActivity: Boolean? = null

        reader.beginObject()
        // Starts with every bit set. Reading rank, first_qualifying_activity_at or completed_at
        // clears bit 1, 3 or 4, which is that field's parameter position. Bits still set mark
        // parameters that should take their defaults.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    progress = this.progressAdapter.fromJson(reader)
                    // A JSON null for a required field fails here with both its Kotlin and JSON
                    // names; an absent field is caught later as missing.
                    if (progress == null) {
                        throw Util.unexpectedNull("progress", "progress", reader)
                    }
                }
                1 -> {
                    rank = this.rankAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    activityCount = this.activityCountAdapter.fromJson(reader)
                    if (activityCount == null) {
                        throw Util.unexpectedNull("activityCount", "activity_count", reader)
                    }
                }
                3 -> {
                    firstQualifyingActivityAt = this.firstQualifyingActivityAtAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    completedAt = this.firstQualifyingActivityAtAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    shareLocation = this.shareLocationAdapter.fromJson(reader)
                    if (shareLocation == null) {
                        throw Util.unexpectedNull("shareLocation", "share_location", reader)
                    }
                }
                6 -> {
                    hasNewActivity = this.shareLocationAdapter.fromJson(reader)
                    if (hasNewActivity == null) {
                        throw Util.unexpectedNull("hasNewActivity", "has_new_activity", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()

        // 0xffffffe5 is -1 with bits 1, 3 and 4 cleared, so this holds only when all three
        // defaulted fields were present, even as explicit nulls. For example, JSON with rank but
        // no timestamps leaves the mask at 0xfffffffd and takes the reflective path.
        if (mask == 0xffffffe5.toInt()) {
            val result = EventUser(
                progress = progress ?: throw Util.missingProperty("progress", "progress", reader),
                rank = rank,
                activityCount = activityCount ?: throw Util.missingProperty("activityCount", "activity_count", reader),
                firstQualifyingActivityAt = firstQualifyingActivityAt,
                completedAt = completedAt,
                shareLocation = shareLocation ?: throw Util.missingProperty("shareLocation", "share_location", reader),
                hasNewActivity = hasNewActivity ?: throw Util.missingProperty("hasNewActivity", "has_new_activity", reader),
            )

            return result
        }

        // Looks up the Kotlin constructor variant that takes every parameter followed by an int
        // mask and a DefaultConstructorMarker; each set mask bit makes the matching parameter use
        // its declared default.
        val localConstructor = this.constructorRef ?: run {
            val constructor = EventUser::class.java.getDeclaredConstructor(
                java.lang.Double.TYPE, java.lang.Integer::class.java,
                Integer.TYPE, Instant::class.java, Instant::class.java, java.lang.Boolean.TYPE,
                java.lang.Boolean.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = constructor
            constructor
        }
        // Absent optional fields are passed as null but ignored because their mask bits are still
        // set; the trailing null fills the marker slot.
        return localConstructor.newInstance(
            progress ?: throw Util.missingProperty("progress", "progress", reader),
            rank,
            activityCount ?: throw Util.missingProperty("activityCount", "activity_count", reader),
            firstQualifyingActivityAt,
            completedAt,
            shareLocation ?: throw Util.missingProperty("shareLocation", "share_location", reader),
            hasNewActivity ?: throw Util.missingProperty("hasNewActivity", "has_new_activity", reader),
            mask, null
        )
    }

    /**
     * Writes every field, including null rank and timestamps; whether those nulls appear depends
     * on the writer's serializeNulls setting. A null value throws unless the adapter is wrapped
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: EventUser?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("progress")
        progressAdapter.toJson(writer, value.progress)
        writer.name("rank")
        rankAdapter.toJson(writer, value.rank)
        writer.name("activity_count")
        activityCountAdapter.toJson(writer, value.activityCount)
        writer.name("first_qualifying_activity_at")
        firstQualifyingActivityAtAdapter.toJson(writer, value.firstQualifyingActivityAt)
        writer.name("completed_at")
        firstQualifyingActivityAtAdapter.toJson(writer, value.completedAt)
        writer.name("share_location")
        shareLocationAdapter.toJson(writer, value.shareLocation)
        writer.name("has_new_activity")
        shareLocationAdapter.toJson(writer, value.hasNewActivity)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(EventUser)"
    }
}
