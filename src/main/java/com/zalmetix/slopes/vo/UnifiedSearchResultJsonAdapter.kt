/*
 * Maps UnifiedSearchResult to and from JSON, handing the nested resorts, places and filters
 * objects to whatever adapters Moshi supplies for those types. Every constructor parameter has a
 * default, so a missing key is never an error here. fromJson clears one mask bit per key it reads
 * and calls the constructor directly only when all five keys appear. Any missing key sends
 * construction through a cached reflective constructor that receives the mask and fills the
 * defaults. toJson passes all five fields to their adapters in the same order as options.
 */
package com.zalmetix.slopes.vo

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ta.Util

@OptIn(ExperimentalStdlibApi::class)
class UnifiedSearchResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UnifiedSearchResult>() {

    private val options: Options = Options.of("resorts", "places", "filters", "attribution", "partial")

    private val resortsAdapter = moshi.adapter<UnifiedSearchResorts?>(
        UnifiedSearchResorts::class.java,
        emptySet(),
        "resorts",
    )

    private val placesAdapter = moshi.adapter<UnifiedSearchPlaces?>(
        UnifiedSearchPlaces::class.java,
        emptySet(),
        "places",
    )

    private val filtersAdapter = moshi.adapter<UnifiedSearchFilters?>(
        UnifiedSearchFilters::class.java,
        emptySet(),
        "filters",
    )

    private val attributionAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "attribution",
    )

    /**
     * Requested for the primitive boolean type, to match the non-null partial parameter; a null
     * result is rejected where it is read.
     */
    private val partialAdapter = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "partial",
    )

    override fun toString(): String {
        return com.mapbox.common.b_2.i(41, "GeneratedJsonAdapter(UnifiedSearchResult)")
    }

    override fun fromJson(
        reader: JsonReader,
    ): UnifiedSearchResult {
        reader.beginObject()
        var resortsValue: UnifiedSearchResorts? = null
        var placesValue: UnifiedSearchPlaces? = null
        var filtersValue: UnifiedSearchFilters? = null
        var attributionValue: String? = null
        var partialValue: Boolean = false
        // Bit values map to parameters: 1 resorts, 2 places, 4 filters, 8 attribution, 16 partial.
        // Since all five have defaults, each branch clears its own bit.
        var mask = -1
        while (reader.hasNext()) {
            val selected = reader.selectName(options)
            if (selected == -1) {
                reader.skipName()
                reader.skipValue()
                continue
            } else if (selected == 0) {
                resortsValue = resortsAdapter.fromJson(reader)
                // The bit is cleared even when the value read is a JSON null: an explicit null
                // counts as present, so no default replaces it.
                mask = mask and 1.inv()
            } else if (selected == 1) {
                placesValue = placesAdapter.fromJson(reader)
                mask = mask and 2.inv()
            } else if (selected == 2) {
                filtersValue = filtersAdapter.fromJson(reader)
                mask = mask and 4.inv()
            } else if (selected == 3) {
                attributionValue = attributionAdapter.fromJson(reader)
                mask = mask and 8.inv()
            } else if (selected == 4) {
                // Unlike the other four fields, partial cannot hold null, so a null read throws
                // what Util.m returns.
                partialValue = partialAdapter.fromJson(reader)
                    ?: throw Util.m("partial", "partial", reader)
                mask = mask and 16.inv()
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, meaning every key was present. For example,
        // with only resorts and partial present the mask is -1 & ~1 & ~16 = -18. Bits 2, 4 and 8
        // then stay set, so the reflective path gives places, filters and attribution their
        // defaults.
        if (mask == -32) {
            return UnifiedSearchResult(
                resorts = resortsValue,
                places = placesValue,
                filters = filtersValue,
                attribution = attributionValue,
                partial = partialValue,
            )
        }

        // The first call looks up the constructor that takes the five parameter types, with
        // partial as a primitive boolean, followed by the int mask and a final Util.c parameter
        // passed as null.
        return cachedConstructor?.newInstance(
            resortsValue,
            placesValue,
            filtersValue,
            attributionValue,
            partialValue,
            mask,
            null
        ) ?: UnifiedSearchResult::class.java.getDeclaredConstructor(
            UnifiedSearchResorts::class.java,
            UnifiedSearchPlaces::class.java,
            UnifiedSearchFilters::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            Int::class.java,
            Util.c
        ).also { cachedConstructor = it }.newInstance(
            resortsValue,
            placesValue,
            filtersValue,
            attributionValue,
            partialValue,
            mask,
            null
        )
    }

    /**
     * Written after the first reflective lookup; until then, or if threads race,
     * getDeclaredConstructor may run more than once.
     */
    @Volatile
    private var cachedConstructor: Constructor<UnifiedSearchResult>? = null

    override fun toJson(
        writer: JsonWriter,
        value_: UnifiedSearchResult?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("resorts")
        resortsAdapter.toJson(
            writer,
            value_.resorts
        )
        writer.name("places")
        placesAdapter.toJson(
            writer,
            value_.places
        )
        writer.name("filters")
        filtersAdapter.toJson(
            writer,
            value_.filters
        )
        writer.name("attribution")
        attributionAdapter.toJson(
            writer,
            value_.attribution
        )
        writer.name("partial")
        partialAdapter.toJson(
            writer,
            value_.partial
        )
        writer.endObject()
    }
}
