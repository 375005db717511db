/*
 * Converts UnifiedSearchPlaces to and from a JSON object with the keys items and next_page. The
 * list adapter and the nullable Int adapter are fetched from Moshi once, when the adapter is
 * constructed. fromJson reads the keys in any order into locals. It then builds the result either
 * directly or through a constructor found by reflection that fills Kotlin defaults, and a bitmask
 * of which keys appeared decides between the two. toJson writes both fields in a fixed order.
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
class UnifiedSearchPlacesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UnifiedSearchPlaces>() {

    /**
     * Each name's position is the index selectName returns: 0 for items, 1 for next_page.
     */
    private val options: Options = Options.of("items", "next_page")

    private val itemsAdapter = moshi.adapter<List<UnifiedSearchPlace>>(
        Types.f(
            List::class.java,
            UnifiedSearchPlace::class.java,
        ),
        emptySet(),
        "items",
    )

    private val nextPageAdapter = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "nextPage",
    )

    override fun toString(): String {
        return com.mapbox.common.b_2.i(41, "GeneratedJsonAdapter(UnifiedSearchPlaces)")
    }

    override fun fromJson(
        reader: JsonReader,
    ): UnifiedSearchPlaces {
        reader.beginObject()
        var itemsValue: List<UnifiedSearchPlace>? = null
        var nextPageValue: Int? = null
        // All bits start set, and a set bit means "use the default". Bit 1 (value 2) is nextPage,
        // the only parameter with a default.
        var mask = -1
        while (reader.hasNext()) {
            val selected = reader.selectName(options)
            if (selected == -1) {
                // selectName does not consume a name it fails to match, so the name and then its
                // value are skipped, and unknown keys are ignored.
                reader.skipName()
                reader.skipValue()
                continue
            } else if (selected == 0) {
                // An explicit JSON null throws what Util.m returns; a key that never appears is
                // caught only when the object is built.
                itemsValue = itemsAdapter.fromJson(reader)
                    ?: throw Util.m("items", "items", reader)
            } else if (selected == 1) {
                nextPageValue = nextPageAdapter.fromJson(reader)
                mask = mask and -3
            }
        }
        reader.endObject()
        if (mask == -3) {
            return UnifiedSearchPlaces(
                items = itemsValue ?: throw Util.g("items", "items", reader),
                nextPage = nextPageValue,
            )
        }

        // Reached only when next_page was absent, so mask is still -1. The defaults constructor is
        // looked up once and cached, receives the mask and a trailing null, and leaves nextPage at
        // its default.
        return cachedConstructor?.newInstance(
            itemsValue ?: throw Util.g("items", "items", reader),
            nextPageValue,
            mask,
            null
        ) ?: UnifiedSearchPlaces::class.java.getDeclaredConstructor(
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
    private var cachedConstructor: Constructor<UnifiedSearchPlaces>? = null

    override fun toJson(
        writer: JsonWriter,
        value_: UnifiedSearchPlaces?,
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
