/*
 * Serializes UnifiedSearchResorts to and from a JSON object holding items and next_page. At
 * construction it takes two adapters from Moshi: one for a list of UnifiedSearchResort and one for
 * a boxed Int. fromJson reads the fields into locals, demands a non-null items, and records in a
 * mask whether next_page appeared. That mask chooses between the plain constructor and a cached
 * reflective one that fills defaults. toJson writes items, then next_page.
 */
package com.zalmetix.slopes.vo

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ra.Types
import ta.Util

@OptIn(ExperimentalStdlibApi::class)
class UnifiedSearchResortsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UnifiedSearchResorts>() {

    private val options: Options = Options.of("items", "next_page")

    private val itemsAdapter = moshi.adapter<List<UnifiedSearchResort>>(
        Types.f(
            List::class.java,
            UnifiedSearchResort::class.java,
        ),
        emptySet(),
        "items",
    )

    /**
     * Requested for the boxed Integer type, so the nullable next_page is read and written through
     * Moshi's Integer adapter.
     */
    private val nextPageAdapter = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "nextPage",
    )

    override fun toString(): String {
        return com.mapbox.common.b_2.i(42, "GeneratedJsonAdapter(UnifiedSearchResorts)")
    }

    override fun fromJson(
        reader: JsonReader,
    ): UnifiedSearchResorts {
        reader.beginObject()
        var itemsValue: List<UnifiedSearchResort>? = null
        var nextPageValue: Int? = null
        // Starts with every bit set; clearing bit 1 (value 2) records that next_page was read,
        // which leaves -3.
        var mask = -1
        while (reader.hasNext()) {
            val selected = reader.selectName(options)
            if (selected == -1) {
                reader.skipName()
                reader.skipValue()
                continue
            } else if (selected == 0) {
                // An explicit null for items fails here with what Util.m returns; an absent items
                // fails later through Util.g.
                itemsValue = itemsAdapter.fromJson(reader)
                    ?: throw Util.m("items", "items", reader)
            } else if (selected == 1) {
                // Duplicate keys are not rejected: a later next_page overwrites the earlier value.
                nextPageValue = nextPageAdapter.fromJson(reader)
                mask = mask and -3
            }
        }
        reader.endObject()
        if (mask == -3) {
            return UnifiedSearchResorts(
                items = itemsValue ?: throw Util.g("items", "items", reader),
                nextPage = nextPageValue,
            )
        }

        // When next_page is absent the mask stays -1. The defaults constructor, taking List,
        // Integer, the int mask and a Util.c parameter passed as null, then sets nextPage to null.
        // The lookup runs once, and later calls reuse cachedConstructor.
        return cachedConstructor?.newInstance(
            itemsValue ?: throw Util.g("items", "items", reader),
            nextPageValue,
            mask,
            null
        ) ?: UnifiedSearchResorts::class.java.getDeclaredConstructor(
            List::class.java,
            Int::class.javaObjectType,
            Int::class.java,
            Util.c
        ).also { cachedConstructor = it }.newInstance(
            itemsValue ?: throw Util.g("items", "items", reader),
            nextPageValue,
            mask,
            null
        )
    }

    @Volatile
    private var cachedConstructor: Constructor<UnifiedSearchResorts>? = null

    override fun toJson(
        writer: JsonWriter,
        value_: UnifiedSearchResorts?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("items")
        itemsAdapter.toJson(
            writer,
            value_.items
        )
        writer.name("next_page")
        nextPageAdapter.toJson(
            writer,
            value_.nextPage
        )
        writer.endObject()
    }
}
