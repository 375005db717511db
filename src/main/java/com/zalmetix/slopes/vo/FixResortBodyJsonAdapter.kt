/*
 * Converts FixResortBody to and from a JSON object with snake_case keys. fromJson reads the object
 * once and routes each known key, by its index in options, to one of three shared value adapters
 * for strings, integers and doubles. Each key it reads clears that key's bit in a mask, and
 * unknown keys are skipped. When all keys were seen it calls the constructor directly. Otherwise
 * it passes the values and the mask to the Kotlin default-arguments constructor, which it looks up
 * once by reflection and caches in constructorRef. toJson writes all thirteen keys in the same
 * order as options.
 */
package com.zalmetix.slopes.vo

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ta.Util

class FixResortBodyJsonAdapter(moshi: Moshi) : JsonAdapter<FixResortBody>() {
    /**
     * Index order here is what fromJson relies on: position 0 maps to mask bit 1, position 12 to
     * bit 4096, and selectName returns -1 for any name not listed.
     */
    private val options = Options.of(
        "user_submitted_notes",
        "website",
        "status",
        "ski_patrol",
        "general_number",
        "very_easy_run_count",
        "easy_run_count",
        "intermediate_run_count",
        "expert_run_count",
        "offpiste_run_count",
        "stats_base_altitude",
        "stats_summit_altitude",
        "stats_distance",
    )

    /**
     * One adapter per value type is shared by every property of that type, so stringAdapter also
     * serves website, status and both phone fields even though the trailing name is
     * userSubmittedNotes.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, setOf(), "userSubmittedNotes")
    private val integerAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, setOf(), "veryEasyRunCount")
    private val doubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType, setOf(), "baseAltitude")

    @Volatile
    private var constructorRef: Constructor<FixResortBody>? = null

    override fun toString() = "GeneratedJsonAdapter(FixResortBody)"

    override fun fromJson(reader: JsonReader): FixResortBody {
        reader.beginObject()

        // A key missing from the JSON leaves its local null, but it is the mask, not the null,
        // that decides whether the constructor default applies.
        var userSubmittedNotes: String? = null
        var website: String? = null
        var statusPage: String? = null
        var skiPatrolNumber: String? = null
        var generalNumber: String? = null
        var veryEasyRunCount: Int? = null
        var easyRunCount: Int? = null
        var intermediateRunCount: Int? = null
        var expertRunCount: Int? = null
        var offPisteRunCount: Int? = null
        var baseAltitude: Double? = null
        var summitAltitude: Double? = null
        var distance: Double? = null

        // A cleared bit marks a property read from JSON; set bits make the constructor use its default
        var mask0 = -1

        // A repeated key overwrites the earlier value; its bit is already clear, so the mask does
        // not change.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested structure
                    // included, so extra fields in the input do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null is stored and still clears the 1 bit, so that null
                    // replaces the constructor default for userSubmittedNotes.
                    userSubmittedNotes = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    website = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    statusPage = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    skiPatrolNumber = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    generalNumber = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    // Integer counts use the boxed Int adapter, so a JSON null is kept as null
                    // rather than failing.
                    veryEasyRunCount = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }

                6 -> {
                    easyRunCount = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }

                7 -> {
                    intermediateRunCount = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }

                8 -> {
                    expertRunCount = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }

                9 -> {
                    offPisteRunCount = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }

                10 -> {
                    // Altitudes and distance are read as boxed doubles; a JSON null clears the bit
                    // just like a number does.
                    baseAltitude = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }

                11 -> {
                    summitAltitude = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }

                12 -> {
                    // The last key clears bit 4096, the highest of the 13 bits in use.
                    distance = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
            }
        }
        reader.endObject()
        // Example: when all 13 keys are present, bits 1 through 4096 are cleared, leaving
        // 0xffffe000 (-8192). If stats_distance is missing, bit 4096 stays set, the mask is
        // 0xfffff000, and the reflective path runs so that distance gets its default.
        if (mask0 == 0xffffe000.toInt()) {
            return FixResortBody(
                userSubmittedNotes = userSubmittedNotes,
                website = website,
                statusPage = statusPage,
                skiPatrolNumber = skiPatrolNumber,
                generalNumber = generalNumber,
                veryEasyRunCount = veryEasyRunCount,
                easyRunCount = easyRunCount,
                intermediateRunCount = intermediateRunCount,
                expertRunCount = expertRunCount,
                offPisteRunCount = offPisteRunCount,
                baseAltitude = baseAltitude,
                summitAltitude = summitAltitude,
                distance = distance,
            )
        } else {
            // The parameter list follows the properties in declaration order, then an Int for the
            // mask and a trailing parameter of type Util.c, which is passed as null. If this list
            // does not match a constructor of FixResortBody, getDeclaredConstructor throws
            // NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FixResortBody> = this.constructorRef
                ?: FixResortBody::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.c
                ).also { this.constructorRef = it }
            // Set bits in mask0 tell the constructor which arguments to replace with their
            // defaults; the nulls still held in those locals are ignored for those slots.
            return localConstructor.newInstance(
                userSubmittedNotes,
                website,
                statusPage,
                skiPatrolNumber,
                generalNumber,
                veryEasyRunCount,
                easyRunCount,
                intermediateRunCount,
                expertRunCount,
                offPisteRunCount,
                baseAltitude,
                summitAltitude,
                distance,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: FixResortBody?) {
        // Null values are rejected here; wrapping the adapter with nullSafe() handles them before
        // this method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written whether or not it was present when read, in the same order as
        // options.
        writer.beginObject()
        writer.name("user_submitted_notes")
        stringAdapter.toJson(writer, value?.userSubmittedNotes)
        writer.name("website")
        stringAdapter.toJson(writer, value?.website)
        writer.name("status")
        stringAdapter.toJson(writer, value?.statusPage)
        writer.name("ski_patrol")
        stringAdapter.toJson(writer, value?.skiPatrolNumber)
        writer.name("general_number")
        stringAdapter.toJson(writer, value?.generalNumber)
        writer.name("very_easy_run_count")
        integerAdapter.toJson(writer, value?.veryEasyRunCount)
        writer.name("easy_run_count")
        integerAdapter.toJson(writer, value?.easyRunCount)
        writer.name("intermediate_run_count")
        integerAdapter.toJson(writer, value?.intermediateRunCount)
        writer.name("expert_run_count")
        integerAdapter.toJson(writer, value?.expertRunCount)
        writer.name("offpiste_run_count")
        integerAdapter.toJson(writer, value?.offPisteRunCount)
        writer.name("stats_base_altitude")
        doubleAdapter.toJson(writer, value?.baseAltitude)
        writer.name("stats_summit_altitude")
        doubleAdapter.toJson(writer, value?.summitAltitude)
        writer.name("stats_distance")
        doubleAdapter.toJson(writer, value?.distance)
        writer.endObject()
    }
}
