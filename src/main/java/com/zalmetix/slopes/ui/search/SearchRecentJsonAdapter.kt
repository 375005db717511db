/*
 * Converts SearchRecent to and from a JSON object, with one adapter per field type, each built
 * once from the Moshi instance. fromJson matches each name through options by index, fills local
 * variables and, in mask, records which defaulted fields were present. If all of them were
 * present, it calls the primary constructor. Otherwise it looks up and caches, by reflection, the
 * Kotlin defaults constructor, which fills the missing fields from that mask. toJson writes every
 * field in a fixed order.
 */
package com.zalmetix.slopes.ui.search

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class SearchRecentJsonAdapter(moshi: Moshi) : JsonAdapter<SearchRecent>() {
    /**
     * Positions here are the indices selectName returns, so this order must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "kind",
        "title",
        "subtitle",
        "ids",
        "type",
        "frame",
        "icon",
        "color",
        "name",
    )

    /**
     * The last argument of each adapter call is the field name Moshi reports in its errors.
     */
    private val kindAdapter: JsonAdapter<SearchRecent.Kind> = moshi.adapter<SearchRecent.Kind>(
        SearchRecent.Kind::class.java,
        emptySet(),
        "kind",
    )

    private val titleAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "title",
    )

    /**
     * Serves all five nullable string fields, not only subtitle.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "subtitle",
    )

    private val idsAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "ids",
    )

    private val frameAdapter: JsonAdapter<List<LocationCoordinate2D>> =
        moshi.adapter<List<LocationCoordinate2D>>(
            Types.newParameterizedType(List::class.java, LocationCoordinate2D::class.java),
            emptySet(),
            "frame",
        )

    @Volatile
    private var constructor: Constructor<SearchRecent>? = null

    override fun fromJson(reader: JsonReader): SearchRecent = reader.run {
        beginObject()

        var kind: SearchRecent.Kind? = null
        var title: String? = null
        var subtitle: String? = null
        var ids: List<String>? = null
        var type: String? = null
        var frame: List<LocationCoordinate2D>? = null
        var icon: String? = null
        var color: String? = null
        var name: String? = null

        // All bits start set. Bits 3 to 8 stand for the constructor positions of ids, type, frame,
        // icon, color and name, and reading a field clears its bit. A bit still set makes the
        // defaults constructor use that parameter's default.
        var mask = -1
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    kind = kindAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, but a missing kind or title is only
                    // caught after the loop.
                    if (kind == null) throw Util.unexpectedNull("kind", "kind", reader)
                }

                1 -> {
                    title = titleAdapter.fromJson(reader)
                    if (title == null) throw Util.unexpectedNull("title", "title", reader)
                }

                // Subtitle has no default and so no mask bit; when absent it stays null.
                2 -> subtitle = nullableStringAdapter.fromJson(reader)
                3 -> {
                    ids = idsAdapter.fromJson(reader)
                    if (ids == null) throw Util.unexpectedNull("ids", "ids", reader)
                    // ANDing -1 with 0xfffffff7 clears only the bit worth 8, which is bit 3, ids.
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    type = nullableStringAdapter.fromJson(reader); mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    frame = frameAdapter.fromJson(reader)
                    // Like ids, frame rejects an explicit null; only its absence falls back to the
                    // empty-list default.
                    if (frame == null) throw Util.unexpectedNull("frame", "frame", reader)
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    icon = nullableStringAdapter.fromJson(reader); mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    color = nullableStringAdapter.fromJson(reader); mask = mask and 0xffffff7f.toInt()
                }

                8 -> {
                    name = nullableStringAdapter.fromJson(reader); mask = mask and 0xfffffeff.toInt()
                }

                -1 -> {
                    // Unknown name, skip
                    skipName(); skipValue()
                }
            }
        }
        endObject()

        // Clearing bits 3 to 8 (worth 8 through 256, 504 in total) from -1 gives 0xfffffe07, so
        // this branch runs only when all six defaulted fields were read.
        if (mask == 0xfffffe07.toInt()) {
            // The casts hold because the mask proves ids and frame were read, and their branches
            // rejected null.
            return SearchRecent(
                kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                subtitle = subtitle,
                ids = ids as List<String>,
                type = type,
                frame = frame as List<LocationCoordinate2D>,
                icon = icon,
                color = color,
                name = name,
            )
        }

        // The signature is the nine fields, then the int mask and the marker type, which is the
        // shape Kotlin gives its defaults constructor.
        @Suppress("DEPRECATION")
        val constructor = this@SearchRecentJsonAdapter.constructor ?: SearchRecent::class.java
            .getDeclaredConstructor(
                SearchRecent.Kind::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            .also { this@SearchRecentJsonAdapter.constructor = it }

        // For fields whose bit is still set, the null passed here is replaced by that parameter's
        // default. The trailing null fills the marker slot.
        return constructor.newInstance(
            kind ?: throw Util.missingProperty("kind", "kind", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            subtitle,
            ids,
            type,
            frame,
            icon,
            color,
            name,
            mask,
            null,
        )
    }

    /**
     * Null is refused outright; callers with nullable values need the nullSafe wrapper that the
     * message names.
     */
    override fun toJson(writer: JsonWriter, value: SearchRecent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.run {
            // Field names are written in the same order as options, and ids and frame are always
            // written, empty lists included.
            beginObject()
            writer.name("kind")
            kindAdapter.toJson(writer, value.kind)
            writer.name("title")
            titleAdapter.toJson(writer, value.title)
            writer.name("subtitle")
            nullableStringAdapter.toJson(writer, value.subtitle)
            writer.name("ids")
            idsAdapter.toJson(writer, value.ids)
            writer.name("type")
            nullableStringAdapter.toJson(writer, value.type)
            writer.name("frame")
            frameAdapter.toJson(writer, value.frame)
            writer.name("icon")
            nullableStringAdapter.toJson(writer, value.icon)
            writer.name("color")
            nullableStringAdapter.toJson(writer, value.color)
            writer.name("name")
            nullableStringAdapter.toJson(writer, value.name)
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"SearchRecent"})"
}
