/*
 * Reads and writes SosBeaconBody as a JSON object of ten properties: the first five are required
 * and the last five have defaults. fromJson stores each matched value in a local and, for each
 * defaulted property, clears that parameter's bit in a mask. After the object closes, it calls the
 * constructor directly when every defaulted key was present. Otherwise it passes the mask to a
 * cached reflective constructor, so absent properties take their defaults. toJson writes all ten
 * names in declaration order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class SosBeaconBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SosBeaconBody>() {
    /**
     * A name's index in this list is both the value selectName returns and the constructor
     * parameter position. So altitude at index 5 owns mask bit 5, up through source at index 9
     * owning bit 9.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "lat",
            "lon",
            "accuracy",
            "recorded_at",
            "sharer_key",
            "altitude",
            "altitude_accuracy",
            "code",
            "request_id",
            "source",
        )

    /**
     * One Double adapter serves all four required numbers: lat, lon, accuracy and recorded_at.
     */
    private val latitudeAdapter: JsonAdapter<Double> =
        moshi.adapter(
            Double::class.java,
            emptySet(),
            "latitude",
        )

    /**
     * Shared by sharer_key and source, the two non-null string properties.
     */
    private val sharerKeyAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "sharerKey",
        )

    /**
     * Built for the boxed Double so that a JSON null can come back as null for altitude and
     * altitude_accuracy.
     */
    private val altitudeAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "altitude",
        )

    /**
     * Nullable String adapter shared by code and request_id.
     */
    private val codeAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "code",
        )

    /**
     * Cached after the first reflective lookup. It is volatile for visibility across threads, and
     * concurrent first calls merely repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SosBeaconBody>? = null

    override fun fromJson(reader: JsonReader): SosBeaconBody {
        var latitude: Double? = null
        var longitude: Double? = null
        var accuracy: Double? = null
        var recordedAt: Double? = null
        var sharerKey: String? = null
        var altitude: Double? = null
        var altitudeAccuracy: Double? = null
        var code: String? = null
        var requestId: String? = null
        var source: String? = null
        // Starts with all 32 bits set. Bits 0 to 4 are never cleared, because required properties
        // are checked for null instead.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required properties reject an explicit JSON null here but only report absence
                // after the loop. A repeated key keeps its last value.
                0 ->
                    latitude =
                        latitudeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "latitude",
                                "lat",
                                reader,
                            )
                1 ->
                    longitude =
                        latitudeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "longitude",
                                "lon",
                                reader,
                            )
                2 ->
                    accuracy =
                        latitudeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "accuracy",
                                "accuracy",
                                reader,
                            )
                3 ->
                    recordedAt =
                        latitudeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "recordedAt",
                                "recorded_at",
                                reader,
                            )
                4 ->
                    sharerKey =
                        sharerKeyAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "sharerKey",
                                "sharer_key",
                                reader,
                            )
                // A null value is accepted and still clears bit 5, so altitude ends up null by
                // being given, which matches its default anyway.
                5 -> {
                    altitude = altitudeAdapter.fromJson(reader)
                    // 0xffffffdf clears bit 5 (0x20). The masks below clear bits 6 (0x40), 7
                    // (0x80), 8 (0x100) and 9 (0x200) the same way.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    altitudeAccuracy = altitudeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    code = codeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    requestId = codeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                // Unlike the other defaulted keys, source rejects an explicit null instead of
                // falling back to app.
                9 -> {
                    source =
                        sharerKeyAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "source",
                                "source",
                                reader,
                            )
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffc1f is all bits set except 5 through 9 (0x3E0), so this branch runs only when all
        // five defaulted keys appeared. Bit 9 is cleared only after a non-null read, so source is
        // then non-null and the cast holds.
        if (mask0 == 0xfffffc1f.toInt()) {
            // All parameters with defaults are provided, evaluate the constructor directly.
            return SosBeaconBody(
                latitude = latitude ?: throw Util.missingProperty("latitude", "lat", reader),
                longitude = longitude ?: throw Util.missingProperty("longitude", "lon", reader),
                accuracy = accuracy ?: throw Util.missingProperty("accuracy", "accuracy", reader),
                recordedAt = recordedAt ?: throw Util.missingProperty("recordedAt", "recorded_at", reader),
                sharerKey = sharerKey ?: throw Util.missingProperty("sharerKey", "sharer_key", reader),
                altitude = altitude,
                altitudeAccuracy = altitudeAccuracy,
                code = code,
                requestId = requestId,
                source = source as String,
            )
        }
        // Reflectively invoke the synthetic defaults constructor (includes all parameters)
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<SosBeaconBody> =
            this.constructorRef ?: SosBeaconBody::class.java.getDeclaredConstructor(
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                String::class.java,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Example: if altitude and source are absent, the mask is 0xfffffc1f plus bits 5 and 9,
        // giving 0xfffffe3f. The constructor then uses null for altitude and app for source and
        // keeps the other values read. Arguments are evaluated left to right, so the first missing
        // required one, counting from latitude, is the one reported.
        return localConstructor.newInstance(
            latitude ?: throw Util.missingProperty("latitude", "lat", reader),
            longitude ?: throw Util.missingProperty("longitude", "lon", reader),
            accuracy ?: throw Util.missingProperty("accuracy", "accuracy", reader),
            recordedAt ?: throw Util.missingProperty("recordedAt", "recorded_at", reader),
            sharerKey ?: throw Util.missingProperty("sharerKey", "sharer_key", reader),
            altitude,
            altitudeAccuracy,
            code,
            requestId,
            source,
            mask0,
            null,
        )
    }

    /**
     * Writes every property name in declaration order, including the nullable ones. Whether a null
     * value appears in the output is left to the adapter and writer.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: SosBeaconBody?,
    ) {
        // The adapter is not null-safe itself, so a null body must go through nullSafe(), as the
        // message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        latitudeAdapter.toJson(writer, value_.latitude)
        writer.name("lon")
        latitudeAdapter.toJson(writer, value_.longitude)
        writer.name("accuracy")
        latitudeAdapter.toJson(writer, value_.accuracy)
        writer.name("recorded_at")
        latitudeAdapter.toJson(writer, value_.recordedAt)
        writer.name("sharer_key")
        sharerKeyAdapter.toJson(writer, value_.sharerKey)
        writer.name("altitude")
        altitudeAdapter.toJson(writer, value_.altitude)
        writer.name("altitude_accuracy")
        altitudeAdapter.toJson(writer, value_.altitudeAccuracy)
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.name("request_id")
        codeAdapter.toJson(writer, value_.requestId)
        writer.name("source")
        sharerKeyAdapter.toJson(writer, value_.source)
        writer.endObject()
    }

    /**
     * 35 matches the length: a 21-character prefix, the 13-character type name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("SosBeaconBody").append(')') }
}
