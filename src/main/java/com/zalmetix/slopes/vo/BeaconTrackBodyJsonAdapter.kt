/*
 * Converts BeaconTrackBody to and from a JSON object whose ten keys are short snake_case names
 * such as "lat", "heading" and "at". fromJson matches each key by its index in options, reads the
 * value with one of six type adapters taken from the Moshi instance, and throws when a required
 * value is null or absent. track_id is the one key recorded in mask0. When track_id is absent, the
 * object is built through a constructor found by reflection that takes the mask, and that
 * constructor is kept in cachedConstructor after its first lookup. toJson writes all ten keys in
 * the same order as options.
 */
package com.zalmetix.slopes.vo

import collections.Annotations
import java.lang.reflect.Constructor
import java.time.Instant
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import util.JsonUtil

class BeaconTrackBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BeaconTrackBody>() {
    /**
     * The when branches in fromJson match on each name's index in this list, so inserting or
     * reordering a name shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lon", "ele",
        "heading", "time", "allow_friends", "at", "track_id", "state", "session_id")

    /**
     * This single Double adapter is shared by lat, lon, ele and heading, even though it was
     * requested under the name "latitude".
     */
    private val latitudeAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!,
        Annotations.NONE, "latitude")

    private val timeAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, Annotations.NONE,
        "time")

    private val allowFriendsAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
        Annotations.NONE, "allowFriends")

    /**
     * This adapter also reads and writes session_id, so both required string keys go through it.
     */
    private val resortIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, Annotations.NONE,
        "resortId")

    private val trackIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, Annotations.NONE,
        "trackId")

    private val stateAdapter: JsonAdapter<UserLocation.RecordingState> =
        moshi.adapter(UserLocation.RecordingState::class.java, Annotations.NONE, "state")

    @Volatile
    private var cachedConstructor: Constructor<BeaconTrackBody>? = null

    override fun fromJson(reader: JsonReader): BeaconTrackBody? {
        var latitude: Double? = null
        var longitude: Double? = null
        var altitude: Double? = null
        var course: Double? = null
        var time: Instant? = null
        var allowFriends: Boolean? = null
        var resortId: String? = null
        var trackId: String? = null
        var state: UserLocation.RecordingState? = null
        var sessionId: String? = null
        // Starts with every bit set. Bit 7 (0x80) stands for trackId, the eighth constructor
        // parameter, and it is cleared only when track_id is read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key present with a JSON null throws unexpectedNull here, while a key left
                    // out entirely is caught after endObject by missingProperty; if a key repeats,
                    // its last value wins.
                    latitude = latitudeAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("latitude", "lat", reader)
                }
                1 -> {
                    longitude = latitudeAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("longitude", "lon", reader)
                }
                2 -> {
                    altitude = latitudeAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("altitude", "ele", reader)
                }
                3 -> {
                    course = latitudeAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("course", "heading", reader)
                }
                4 -> {
                    time = timeAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("time", "time", reader)
                }
                5 -> {
                    allowFriends = allowFriendsAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("allowFriends", "allow_friends", reader)
                }
                6 -> {
                    resortId = resortIdAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("resortId", "at", reader)
                }
                7 -> {
                    // Optional property ("track_id")
                    trackId = trackIdAdapter.fromJson(reader)
                    // Bit 7 is cleared whenever track_id is present, even with a JSON null value,
                    // so an explicit null is passed as trackId instead of its default.
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    state = stateAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("state", "state", reader)
                }
                9 -> {
                    sessionId = resortIdAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("sessionId", "session_id", reader)
                }
            }
        }
        reader.endObject()
        // 0xffffff7f is a Long literal in Kotlin, so toInt() turns it into -129 to compare with
        // the Int mask. Equal means track_id was read and no parameter needs its default; for
        // example, input without track_id leaves mask0 at -1 and takes the else branch.
        if (mask0 == 0xffffff7f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return BeaconTrackBody(
                latitude = latitude ?: throw JsonUtil.missingProperty("latitude", "lat", reader),
                longitude = longitude ?: throw JsonUtil.missingProperty("longitude", "lon", reader),
                altitude = altitude ?: throw JsonUtil.missingProperty("altitude", "ele", reader),
                course = course ?: throw JsonUtil.missingProperty("course", "heading", reader),
                time = time ?: throw JsonUtil.missingProperty("time", "time", reader),
                allowFriends = allowFriends ?: throw JsonUtil.missingProperty("allowFriends", "allow_friends", reader),
                resortId = resortId ?: throw JsonUtil.missingProperty("resortId", "at", reader),
                trackId = trackId,
                state = state ?: throw JsonUtil.missingProperty("state", "state", reader),
                sessionId = sessionId ?: throw JsonUtil.missingProperty("sessionId", "session_id", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (lazily looked up)
            @Suppress("UNCHECKED_CAST")
            val localConstructor = cachedConstructor ?: BeaconTrackBody::class.java.getDeclaredConstructor(
                Double::class.javaPrimitiveType!!, Double::class.javaPrimitiveType!!, Double::class.javaPrimitiveType!!, Double::class.javaPrimitiveType!!, Instant::class.java, Boolean::class.javaPrimitiveType!!, String::class.java, String::class.java,
                UserLocation.RecordingState::class.java, String::class.java, Int::class.javaPrimitiveType!!,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // Storing the constructor here lets later reads that omit track_id skip the
                // reflective lookup.
                cachedConstructor = it
            }
            // The mask arrives as -1 when track_id was absent, so bit 7 is still set and the
            // constructor fills trackId with its default; the trailing null fills the marker
            // parameter. Required fields still throw missingProperty before the call is made.
            return localConstructor.newInstance(
                latitude ?: throw JsonUtil.missingProperty("latitude", "lat", reader),
                longitude ?: throw JsonUtil.missingProperty("longitude", "lon", reader),
                altitude ?: throw JsonUtil.missingProperty("altitude", "ele", reader),
                course ?: throw JsonUtil.missingProperty("course", "heading", reader),
                time ?: throw JsonUtil.missingProperty("time", "time", reader),
                allowFriends ?: throw JsonUtil.missingProperty("allowFriends", "allow_friends", reader),
                resortId ?: throw JsonUtil.missingProperty("resortId", "at", reader),
                trackId,
                state ?: throw JsonUtil.missingProperty("state", "state", reader),
                sessionId ?: throw JsonUtil.missingProperty("sessionId", "session_id", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BeaconTrackBody?) {
        // A null value is rejected rather than written; a caller that needs nullable output has to
        // wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written on each call, track_id included even when trackId is null, in the
        // same order that options lists them.
        writer.beginObject()
        writer.name("lat")
        latitudeAdapter.toJson(writer, value_.latitude)
        writer.name("lon")
        latitudeAdapter.toJson(writer, value_.longitude)
        writer.name("ele")
        latitudeAdapter.toJson(writer, value_.altitude)
        writer.name("heading")
        latitudeAdapter.toJson(writer, value_.course)
        writer.name("time")
        timeAdapter.toJson(writer, value_.time)
        writer.name("allow_friends")
        allowFriendsAdapter.toJson(writer, value_.allowFriends)
        writer.name("at")
        resortIdAdapter.toJson(writer, value_.resortId)
        writer.name("track_id")
        trackIdAdapter.toJson(writer, value_.trackId)
        writer.name("state")
        stateAdapter.toJson(writer, value_.state)
        writer.name("session_id")
        resortIdAdapter.toJson(writer, value_.sessionId)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type, which is what appears when the adapter is
     * printed or logged.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(BeaconTrackBody)"
    }
}
