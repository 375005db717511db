/*
 * Converts WeatherRides to and from a JSON object with seven snake_case keys, handing each value
 * to an adapter fetched from Moshi once at construction. fromJson matches each key by its index in
 * options, keeps the value in a local and clears that parameter's bit in a mask. The mask then
 * chooses between the plain constructor and Kotlin's synthetic defaults constructor, which is
 * looked up reflectively once and cached. toJson writes all seven keys in one fixed order.
 */
package com.zalmetix.slopes.vo.weather

import com.zalmetix.slopes.vo.weather.WeatherRides.ArrowDirection
import com.zalmetix.slopes.vo.weather.WeatherRides.Verdict
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.Instant
import kotlin.jvm.internal.DefaultConstructorMarker

class WeatherRidesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WeatherRides>() {
    /**
     * The when branches in fromJson use each name's index here, so reordering or inserting names
     * must be matched there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rides_as_of", "verdict",
        "evidence_vote_date", "firmness_position", "firmness_trail", "arrow_direction", "norvavex")

    private val ridesAsOfAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
        "ridesAsOf")

    private val verdictAdapter: JsonAdapter<Verdict> = moshi.adapter(Verdict::class.java, emptySet(),
        "verdict")

    private val evidenceVoteDateAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "evidenceVoteDate")

    private val firmnessPositionAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "firmnessPosition")

    /**
     * The element type is Double's boxed class, so a trail entry may be JSON null and is read back
     * as null.
     */
    private val firmnessTrailAdapter: JsonAdapter<List<Double?>> = moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType), emptySet(), "firmnessTrail")
    private val arrowDirectionAdapter: JsonAdapter<ArrowDirection> = moshi.adapter(ArrowDirection::class.java, emptySet(), "arrowDirection")
    private val norvavexAdapter: JsonAdapter<WeatherNorvavex> = moshi.adapter(
        WeatherNorvavex::class.java, emptySet(), "norvavex")

    /**
     * Holds the defaults constructor after its first lookup. It is volatile so that a value stored
     * by one thread is seen by later calls on other threads.
     */
    @Volatile
    private var constructorCache: Constructor<WeatherRides>? = null
    override fun toString(): String = "GeneratedJsonAdapter(WeatherRides)"

    override fun fromJson(reader: JsonReader): WeatherRides {
        reader.beginObject()
        var ridesAsOf: Instant? = null
        var verdict: Verdict? = null
        var evidenceVoteDate: String? = null
        var firmnessPosition: Double? = null
        var firmnessTrail: List<Double?>? = null
        var arrowDirection: ArrowDirection? = null
        var norvavex: WeatherNorvavex? = null
        // Starts with every bit set, meaning every parameter uses its default until its key is
        // read.
        var mask: Int = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName drops the unmatched key and skipValue drops the whole value after
                    // it, including nested objects and arrays.
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here fails at once with unexpectedNull, while an absent key is
                    // caught later by missingProperty. ridesAsOf clears no mask bit because it has
                    // no default.
                    ridesAsOf = ridesAsOfAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "ridesAsOf", "rides_as_of", reader)
                }
                1 -> {
                    // A key with JSON null still clears its bit, so the constructor gets null
                    // rather than the default. A repeated key overwrites the earlier value and
                    // clears the same bit again.
                    verdict = verdictAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    evidenceVoteDate = evidenceVoteDateAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    firmnessPosition = firmnessPositionAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    firmnessTrail = firmnessTrailAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    arrowDirection = arrowDirectionAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    norvavex = norvavexAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // Each defaulted parameter owns one mask bit in constructor order, from verdict at bit 1
        // through norvavex at bit 6. ridesAsOf is bit 0 and has no default. Clearing bits 1–6 from
        // -1 leaves 0xffffff81, so every defaulted key was present.
        if (mask == 0xffffff81.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return WeatherRides(
                ridesAsOf = ridesAsOf ?: throw Util.missingProperty("ridesAsOf", "rides_as_of", reader),
                verdict = verdict,
                evidenceVoteDate = evidenceVoteDate,
                firmnessPosition = firmnessPosition,
                firmnessTrail = firmnessTrail,
                arrowDirection = arrowDirection,
                norvavex = norvavex)
        } else {
            // Reflectively invoke the synthetic defaults constructor (several parameters have default values)
            val localConstructor: Constructor<WeatherRides> = this.constructorCache ?:
                    WeatherRides::class.java.getDeclaredConstructor(Instant::class.java,
                        Verdict::class.java,
                        String::class.java, Double::class.javaObjectType,
                        List::class.java, ArrowDirection::class.java, WeatherNorvavex::class.java,
                        Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
                        .also { this.constructorCache = it }
            // Example: if the input holds only rides_as_of and verdict, the mask is -1 and
            // 0xfffffffd, which is 0xfffffffd. Bits 2–6 stay set, so Kotlin defaults replace the
            // null evidenceVoteDate, firmnessPosition, firmnessTrail, arrowDirection and norvavex
            // passed here. The final null fills the DefaultConstructorMarker slot.
            return localConstructor.newInstance(
                ridesAsOf ?: throw Util.missingProperty("ridesAsOf", "rides_as_of", reader), verdict,
                evidenceVoteDate, firmnessPosition, firmnessTrail, arrowDirection, norvavex, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: WeatherRides?) {
        if (value == null) {
            // Throws for a null root value; wrapping the adapter with nullSafe() writes JSON null
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written every time in this order, whichever keys were present when read. What a
        // null field produces is left to the nested adapter and the writer.
        writer.name("rides_as_of")
        this.ridesAsOfAdapter.toJson(writer, value.ridesAsOf)

        writer.name("verdict")
        this.verdictAdapter.toJson(writer, value.verdict)

        writer.name("evidence_vote_date")
        this.evidenceVoteDateAdapter.toJson(writer, value.evidenceVoteDate)

        writer.name("firmness_position")
        this.firmnessPositionAdapter.toJson(writer, value.firmnessPosition)

        writer.name("firmness_trail")
        this.firmnessTrailAdapter.toJson(writer, value.firmnessTrail)

        writer.name("arrow_direction")
        this.arrowDirectionAdapter.toJson(writer, value.arrowDirection)

        writer.name("norvavex")
        this.norvavexAdapter.toJson(writer, value.norvavex)
        writer.endObject()
    }
}
