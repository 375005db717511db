/*
 * Converts WeatherRides.Verdict to and from a JSON object with five snake_case keys, in the same
 * way as the WeatherRides adapter. Keys are matched by index into options, each defaulted
 * parameter that is read clears one mask bit, and the mask selects either the direct constructor
 * or the cached reflective one. Here short_summary_key, full_text, params and confidence_tier
 * reject JSON null, so only evidence_vote_date accepts it.
 */
package com.zalmetix.slopes.vo.weather

import com.zalmetix.slopes.vo.weather.WeatherRides.ConfidenceTier
import com.zalmetix.slopes.vo.weather.WeatherRides.Verdict
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class WeatherRides_VerdictJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Verdict>() {
    /**
     * Index order here matches the when branches below: 0 is short_summary_key and 4 is
     * evidence_vote_date.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("short_summary_key",
        "full_text", "params", "confidence_tier", "evidence_vote_date")

    private val shortSummaryKeyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "shortSummaryKey")

    private val fullTextAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java,
        String::class.java, String::class.java), emptySet(), "fullText")

    private val paramsAdapter: JsonAdapter<List<WeatherParam>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, WeatherParam::class.java),
        emptySet(), "params")

    private val confidenceTierAdapter: JsonAdapter<ConfidenceTier> =
        moshi.adapter(ConfidenceTier::class.java, emptySet(), "confidenceTier")

    private val evidenceVoteDateAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "evidenceVoteDate")

    @Volatile
    private var constructorCache: Constructor<Verdict>? = null
    override fun toString(): String = "GeneratedJsonAdapter(WeatherRides.Verdict)"

    override fun fromJson(reader: JsonReader): Verdict {
        reader.beginObject()
        var shortSummaryKey: String? = null
        var fullText: Map<String, String>? = null
        var params: List<WeatherParam>? = null
        var confidenceTier: ConfidenceTier? = null
        var evidenceVoteDate: String? = null
        // Bit 0 belongs to shortSummaryKey, which has no default. Bits 1–4 belong to fullText,
        // params, confidenceTier and evidenceVoteDate, in constructor order.
        var mask: Int = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // This key is required: a JSON null fails here with unexpectedNull, and an
                    // absent key fails after the loop with missingProperty. It clears no mask bit.
                    shortSummaryKey = shortSummaryKeyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortSummaryKey", "short_summary_key", reader)
                }
                1 -> {
                    // Null is rejected before the bit is cleared, so a clear bit 1 always means
                    // fullText holds a non-null map.
                    fullText = fullTextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullText", "full_text", reader)

                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    params = paramsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params", "params", reader)

                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    confidenceTier = confidenceTierAdapter.fromJson(reader) ?: throw Util.unexpectedNull("confidenceTier", "confidence_tier", reader)

                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    // A JSON null here is accepted and still clears bit 4, so it replaces the
                    // default with null.
                    evidenceVoteDate = evidenceVoteDateAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Clearing bits 1–4 from -1 removes 0x1e and leaves 0xffffffe1, which happens only when
        // all four defaulted keys were read. In that branch the casts below only drop nullability,
        // because each value was read and checked for null.
        if (mask == 0xffffffe1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Verdict(
                shortSummaryKey = shortSummaryKey ?: throw Util.missingProperty("shortSummaryKey", "short_summary_key", reader),
                fullText = fullText as Map<String, String>,
                params = params as List<WeatherParam>,
                confidenceTier = confidenceTier as ConfidenceTier,
                evidenceVoteDate = evidenceVoteDate)
        } else {
            // Reflectively invoke the synthetic defaults constructor (several parameters have default values)
            val localConstructor: Constructor<Verdict> = this.constructorCache ?:
                    Verdict::class.java.getDeclaredConstructor(String::class.java,
                        Map::class.java, List::class.java,
                        ConfidenceTier::class.java, String::class.java, Int::class.javaPrimitiveType,
                        DefaultConstructorMarker::class.java).also { this.constructorCache = it }
            // Any unread parameter is passed as null with its bit still set, so the constructor
            // puts in its Kotlin default instead. For example, if only params is missing, bits 1,
            // 3 and 4 are cleared, giving mask 0xffffffe5 with bit 2 still set.
            return localConstructor.newInstance(
                shortSummaryKey ?: throw Util.missingProperty("shortSummaryKey", "short_summary_key", reader), fullText,
                params, confidenceTier, evidenceVoteDate, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Verdict?) {
        // Rejects a null root value; callers that need JSON null must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All five keys are written on each call in this fixed order, including evidence_vote_date
        // when it is null, whose output is left to the nested adapter and the writer.
        writer.name("short_summary_key")
        this.shortSummaryKeyAdapter.toJson(writer, value.shortSummaryKey)

        writer.name("full_text")
        this.fullTextAdapter.toJson(writer, value.fullText)

        writer.name("params")
        this.paramsAdapter.toJson(writer, value.params)

        writer.name("confidence_tier")
        this.confidenceTierAdapter.toJson(writer, value.confidenceTier)

        writer.name("evidence_vote_date")
        this.evidenceVoteDateAdapter.toJson(writer, value.evidenceVoteDate)
        writer.endObject()
    }
}
