/*
 * Converts WeatherSummary to and from a JSON object with nine known keys, reading each property
 * through an adapter for its type. fromJson loops over the keys, stores recognized values in
 * nullable locals and clears one mask bit for each property that has a default. Once the object is
 * closed, it checks that today and conditions_summary_as_of were found. It then builds the result
 * with the primary constructor when every defaulted property was read, or otherwise with the
 * cached default-argument constructor found by reflection. toJson writes all nine keys in options
 * order.
 */
package com.zalmetix.slopes.vo.weather

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.Instant

class WeatherSummaryJsonAdapter(moshi: Moshi) : JsonAdapter<WeatherSummary>() {
    /**
     * The index in this list is the value selectName returns, and the mask bit for a property is 1
     * shl that index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "today",
        "utc_offset_seconds",
        "days",
        "elevated_tag",
        "percent_open",
        "runs_added",
        "flags",
        "conditions_summary_as_of",
        "expires_at"
    )
    private val todayAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "today")
    /**
     * Shared by utcOffsetSeconds and runsAdded, which are both Int?.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(), "utcOffsetSeconds"
        )
    private val daysAdapter: JsonAdapter<List<WeatherSummary.Day>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, WeatherSummary.Day::class.java
            ), emptySet(), "days"
        )
    private val elevatedTagAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "elevatedTag"
    )
    private val percentOpenAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(), "percentOpen"
    )
    private val flagsAdapter: JsonAdapter<List<WeatherFlag>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, WeatherFlag::class.java
            ), emptySet(), "flags"
        )
    /**
     * The adapter type is non-null, but fromJson can still yield null on a JSON null, which the
     * case for index 7 turns into an error.
     */
    private val conditionsSummaryAsOfAdapter: JsonAdapter<Instant> =
        moshi.adapter(
            Instant::class.java, emptySet(),
            "conditionsSummaryAsOf"
        )
    private val expiresAtAdapter: JsonAdapter<Instant?> =
        moshi.adapter(
            Instant::class.java, emptySet(),
            "expiresAt"
        )

    /**
     * Cached after the first read that is missing a defaulted property; volatile so other threads
     * see it, and concurrent lookups just store equivalent constructors.
     */
    @Volatile
    private var constructor: Constructor<WeatherSummary>? = null

    override fun fromJson(reader: JsonReader): WeatherSummary {
        // Each cleared bit marks a defaulted property that was read from the JSON.
        var mask = -1
        // The locals are nullable so that a required key that never appeared can be told apart
        // after the loop.
        var today: String? = null
        var utcOffsetSeconds: Int? = null
        var days: List<WeatherSummary.Day>? = null
        var elevatedTag: String? = null
        var percentOpen: Double? = null
        var runsAdded: Int? = null
        var flags: List<WeatherFlag>? = null
        var conditionsSummaryAsOf: Instant? = null
        var expiresAt: Instant? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // today has no default, so it clears no bit; a JSON null is rejected here, and
                    // a missing key is caught after the loop.
                    today = todayAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "today",
                        "today", reader
                    )
                }

                1 -> {
                    utcOffsetSeconds = integerAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    // days and flags reject a JSON null instead of falling back to their
                    // empty-list defaults.
                    days = daysAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "days", "days",
                        reader
                    )
                    mask = mask and 4.inv()
                }

                3 -> {
                    elevatedTag = elevatedTagAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    percentOpen = percentOpenAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    runsAdded = integerAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    flags = flagsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "flags", "flags",
                        reader
                    )
                    mask = mask and 64.inv()
                }

                7 -> {
                    // Like today, this clears no mask bit: bit 7 (128) stays set, which has no
                    // effect because this parameter has no default.
                    conditionsSummaryAsOf = conditionsSummaryAsOfAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "conditionsSummaryAsOf", "conditions_summary_as_of",
                            reader
                        )
                }

                8 -> {
                    // Bit 8 (256) follows index 8; a JSON null clears it too, leaving expiresAt
                    // null, the same as its default.
                    expiresAt = expiresAtAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
            }
        }
        // -383 is -1 with the bits for indices 1 to 6 and 8 cleared (2+4+8+16+32+64+256 = 382, and
        // -1 & ~382 = -383); bits 0 and 7 belong to the required today and
        // conditions_summary_as_of and are never cleared.
        reader.endObject()
        // All defaulted properties present: the primary constructor can be used directly.
        return if (mask == -383) {
            // Required fields are checked only here, after the whole object is read; today is
            // reported before conditions_summary_as_of when both are missing.
            if (today == null) {
                throw Util.missingProperty("today", "today", reader)
            } else if (conditionsSummaryAsOf == null) {
                throw Util.missingProperty(
                    "conditionsSummaryAsOf", "conditions_summary_as_of",
                    reader
                )
            } else {
                // These casts cannot fail: with the mask at -383, days and flags were both read,
                // and their cases throw on null.
                WeatherSummary(
                    today,
                    utcOffsetSeconds,
                    days as List<WeatherSummary.Day>,
                    elevatedTag,
                    percentOpen,
                    runsAdded,
                    flags as List<WeatherFlag>,
                    conditionsSummaryAsOf,
                    expiresAt
                )
            }
        } else {
            // Some properties missing: the synthetic constructor applies the defaults for them.
            val localConstructor = this.constructor
                ?: WeatherSummary::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaObjectType, List::class.java,
                    String::class.java,
                    Double::class.javaObjectType,
                    Int::class.javaObjectType,
                    List::class.java,
                    Instant::class.java,
                    Instant::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructor = it
                }
            // The same required checks run on this path, after the constructor lookup.
            if (today == null) {
                throw Util.missingProperty("today", "today", reader)
            } else if (conditionsSummaryAsOf == null) {
                throw Util.missingProperty(
                    "conditionsSummaryAsOf", "conditions_summary_as_of",
                    reader
                )
            } else {
                // Set bits make the constructor use the default for that parameter: JSON with only
                // today, days and conditions_summary_as_of gives mask -1 & ~4 = -5, so every other
                // optional field takes its default. The last argument, null, fills the marker
                // parameter.
                val result: WeatherSummary = localConstructor.newInstance(
                    today,
                    utcOffsetSeconds,
                    days,
                    elevatedTag,
                    percentOpen,
                    runsAdded,
                    flags,
                    conditionsSummaryAsOf,
                    expiresAt,
                    mask,
                    null
                )
                result
            }
        }
    }

    /**
     * All nine keys go to the writer, null values included, with integerAdapter reused for both
     * utc_offset_seconds and runs_added.
     */
    override fun toJson(writer: JsonWriter, value_: WeatherSummary?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("today")
            todayAdapter.toJson(writer, value_.today)
            writer.name("utc_offset_seconds")
            integerAdapter.toJson(writer, value_.utcOffsetSeconds)
            writer.name("days")
            daysAdapter.toJson(writer, value_.days)
            writer.name("elevated_tag")
            elevatedTagAdapter.toJson(writer, value_.elevatedTag)
            writer.name("percent_open")
            percentOpenAdapter.toJson(writer, value_.percentOpen)
            writer.name("runs_added")
            integerAdapter.toJson(writer, value_.runsAdded)
            writer.name("flags")
            flagsAdapter.toJson(writer, value_.flags)
            writer.name("conditions_summary_as_of")
            conditionsSummaryAsOfAdapter.toJson(writer, value_.conditionsSummaryAsOf)
            writer.name("expires_at")
            expiresAtAdapter.toJson(writer, value_.expiresAt)
            writer.endObject()
        }
    }

    /**
     * Fixed label naming this adapter and its target type.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(WeatherSummary)"
    }
}
