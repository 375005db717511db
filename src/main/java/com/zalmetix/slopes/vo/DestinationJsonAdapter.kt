/*
 * Reads and writes Destination objects as JSON objects with the keys resortID, coordinate, start
 * and end, using element adapters obtained from the given Moshi instance when the adapter is
 * built. fromJson copies each known key into a local and skips unknown keys. It then builds the
 * result through the plain constructor when all three optional keys appeared. Otherwise it goes
 * through Kotlin's synthetic default-argument constructor, which it finds by reflection and caches
 * after the first lookup. toJson writes all four keys in a fixed order.
 */
package com.zalmetix.slopes.vo

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.mapbox.common.b_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor
import java.time.Instant

class DestinationJsonAdapter(moshi: Moshi) : JsonAdapter<Destination>() {

    /**
     * Filled lazily by the first fromJson call that needs defaults. It is volatile so that a
     * constructor stored by one thread is seen by the others; a race at worst repeats the
     * reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Destination>? = null

    /**
     * The position of each name here is the number that selectName returns in fromJson, so
     * reordering these names would change which branch reads which value.
     */
    private val options = JsonReader.Options.of(
        "resortID",
        "coordinate",
        "start",
        "end"
    )

    public override fun fromJson(reader: JsonReader): Destination {
        var resortId: String? = null
        var coordinate: LocationCoordinate2D? = null
        var start: Instant? = null
        var end: Instant? = null
        // One bit per optional property, cleared once the property has been read
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for resortID fails at once, while coordinate, start and end
                    // accept null.
                    resortId = resortIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "resortId",
                        "resortID",
                        reader
                    )
                }
                1 -> {
                    coordinate = coordinateAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    start = startAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    // end shares startAdapter because both values are Instant.
                    end = startAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every optional property was present, so no defaults are needed
        if (mask == -15) {
            return Destination(
                resortId = resortId ?: throw Util.missingProperty("resortId", "resortID", reader),
                coordinate = coordinate,
                start = start,
                end = end
            )
        }
        // Otherwise use the synthetic constructor so the missing properties get their defaults
        val localConstructor: Constructor<Destination> = this.constructorRef
            ?: Destination::class.java.getDeclaredConstructor(
                String::class.java,
                LocationCoordinate2D::class.java,
                Instant::class.java,
                Instant::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask is passed as the synthetic constructor's bit flags, where bits 1 to 3 that are
        // still set mark absent properties; the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            resortId ?: throw Util.missingProperty("resortId", "resortID", reader),
            coordinate,
            start,
            end,
            mask,
            null
        )
    }

    public override fun toJson(writer: JsonWriter, value: Destination?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resortID")
        resortIdAdapter.toJson(writer, value.resortId)
        writer.name("coordinate")
        coordinateAdapter.toJson(writer, value.coordinate)
        writer.name("start")
        startAdapter.toJson(writer, value.start)
        writer.name("end")
        startAdapter.toJson(writer, value.end)
        writer.endObject()
    }

    private val resortIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "resortId")

    private val coordinateAdapter: JsonAdapter<LocationCoordinate2D?> = moshi.adapter(
        LocationCoordinate2D::class.java, emptySet(), "coordinate"
    )

    private val startAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java, emptySet(), "start")
    override fun toString(): String {
        return b_2.i(33, "GeneratedJsonAdapter(Destination)")
    }
}
