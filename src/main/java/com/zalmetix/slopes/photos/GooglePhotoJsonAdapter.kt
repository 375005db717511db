/*
 * Converts GooglePhoto objects to and from JSON with Moshi, handing each field to a per-type
 * adapter that is resolved once from the Moshi instance when the adapter is built. fromJson walks
 * the object's keys through a fixed name table and holds each value in a local. It then builds the
 * photo either through the public constructor or, when local_date was absent, through a
 * reflectively found constructor that applies GooglePhoto's default for that field. That
 * constructor is cached in a field shared across calls. toJson writes the same seven keys in a
 * fixed order, so its output reads back through fromJson.
 */
package com.zalmetix.slopes.photos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.Instant
import java.time.LocalDate

class GooglePhotoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GooglePhoto>() {
    /**
     * Index order here is the contract with the when branches in fromJson: selectName returns 0
     * for "id" through 6 for "productUrl", or -1 for any other key. The JSON key is "local_date"
     * while the property is localDate.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "timestamp", "local_date", "baseUrl", "width", "height", "productUrl"
    )

    /**
     * Shared by id, baseUrl and productUrl, since adapters are kept per value type, not per field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "id"
    )

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(
        Instant::class.java,
        emptySet(), "timestamp"
    )

    /**
     * The only adapter whose null result fromJson accepts without throwing.
     */
    private val nullableLocalDateAdapter: JsonAdapter<LocalDate?> = moshi.adapter(
        LocalDate::class.java,
        emptySet(), "localDate"
    )

    /**
     * Resolved for the primitive long and used for both width and height.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, emptySet(),
        "width"
    )

    @Volatile
    private var constructorRef: Constructor<GooglePhoto>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(GooglePhoto)"
    }

    override fun fromJson(reader: JsonReader): GooglePhoto {
        return reader.run {
            var id: String? = null
            var timestamp: Instant? = null
            var localDate: LocalDate? = null
            var baseUrl: String? = null
            var width: Long? = null
            var height: Long? = null
            var productUrl: String? = null
            // Mask for the defaults constructor: all bits start set, and only reading local_date
            // clears one, the bit worth 4 for the third parameter. A bit left set there makes the
            // constructor use localDate's default.
            var mask0 = -1
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        // An explicit JSON null for a required field fails here with
                        // unexpectedNull; an absent key fails later with missingProperty. A
                        // repeated key overwrites the earlier value.
                        id = stringAdapter.fromJson(this)
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", this)
                        }
                    }

                    1 -> {
                        timestamp = instantAdapter.fromJson(this)
                        if (timestamp == null) {
                            throw Util.unexpectedNull("timestamp", "timestamp", this)
                        }
                    }

                    2 -> {
                        localDate = nullableLocalDateAdapter.fromJson(this)
                        // An explicit null still clears the bit, so "local_date": null yields
                        // localDate = null rather than the default.
                        mask0 = mask0 and 0xfffffffb.toInt()
                    }

                    3 -> {
                        baseUrl = stringAdapter.fromJson(this)
                        if (baseUrl == null) {
                            throw Util.unexpectedNull("baseUrl", "baseUrl", this)
                        }
                    }

                    4 -> {
                        width = longAdapter.fromJson(this)
                        if (width == null) {
                            throw Util.unexpectedNull("width", "width", this)
                        }
                    }

                    5 -> {
                        height = longAdapter.fromJson(this)
                        if (height == null) {
                            throw Util.unexpectedNull("height", "height", this)
                        }
                    }

                    6 -> {
                        productUrl = stringAdapter.fromJson(this)
                        if (productUrl == null) {
                            throw Util.unexpectedNull("productUrl", "productUrl", this)
                        }
                    }

                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            // Example: with local_date present, mask0 ends at 0xfffffffb and the direct call runs;
            // without it, mask0 stays -1 and the reflective branch runs.
            if (mask0 == 0xfffffffb.toInt()) {
                // All parameters with defaults are set, invoke the constructor directly
                GooglePhoto(
                    id = id ?: throw Util.missingProperty("id", "id", this),
                    timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", this),
                    localDate = localDate,
                    baseUrl = baseUrl ?: throw Util.missingProperty("baseUrl", "baseUrl", this),
                    width = width ?: throw Util.missingProperty("width", "width", this),
                    height = height ?: throw Util.missingProperty("height", "height", this),
                    productUrl = productUrl ?: throw Util.missingProperty("productUrl", "productUrl", this),
                )
            } else {
                // Reflectively invoke the synthetic defaults constructor
                val localConstructor: Constructor<GooglePhoto> = this@GooglePhotoJsonAdapter.constructorRef ?: GooglePhoto::class.java.getDeclaredConstructor(
                        /* p1 = */ String::class.java,
                        /* p2 = */ Instant::class.java,
                        /* p3 = */ LocalDate::class.java,
                        /* p4 = */ String::class.java,
                        /* p5 = */ Long::class.javaPrimitiveType,
                        /* p6 = */ Long::class.javaPrimitiveType,
                        /* p7 = */ String::class.java,
                        /* p8 = */ Int::class.javaPrimitiveType,
                        /* p9 = */ Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@GooglePhotoJsonAdapter.constructorRef = it }
                // Gets the seven values, mask0 and null for the trailing marker parameter; a
                // missing required key still throws before the call.
                localConstructor.newInstance(
                        /* p0 = */ id ?: throw Util.missingProperty("id", "id", this),
                        /* p1 = */ timestamp ?: throw Util.missingProperty("timestamp", "timestamp", this),
                        /* p2 = */ localDate,
                        /* p3 = */ baseUrl ?: throw Util.missingProperty("baseUrl", "baseUrl", this),
                        /* p4 = */ width ?: throw Util.missingProperty("width", "width", this),
                        /* p5 = */ height ?: throw Util.missingProperty("height", "height", this),
                        /* p6 = */ productUrl ?: throw Util.missingProperty("productUrl", "productUrl", this),
                        /* p7 = */ mask0,
                        /* p8 = */ null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter,
                        value_: GooglePhoto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("id")
            stringAdapter.toJson(this, value_.id)
            name("timestamp")
            instantAdapter.toJson(this, value_.timestamp)
            name("local_date")
            nullableLocalDateAdapter.toJson(this, value_.localDate)
            name("baseUrl")
            stringAdapter.toJson(this, value_.baseUrl)
            name("width")
            longAdapter.toJson(this, value_.width)
            name("height")
            longAdapter.toJson(this, value_.height)
            name("productUrl")
            stringAdapter.toJson(this, value_.productUrl)
            endObject()
        }
    }
}
