/*
 * Converts PassesResponse to and from a JSON object with the keys unused_passes and pass_ranges.
 * fromJson reads both keys in any order and skips others. A null unused_passes fails, while a null
 * or absent pass_ranges yields null. A one-bit mask records whether unused_passes appeared;
 * without it, a cached reflective constructor supplies the empty-list default. toJson writes both
 * keys in that order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PassesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PassesResponse>() {
    private val options = JsonReader.Options.of("unused_passes", "pass_ranges")

    /**
     * The parameterized List type makes Moshi build an adapter that reads each element as
     * UnusedPass.
     */
    private val unusedPassesAdapter: JsonAdapter<List<UnusedPass>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, UnusedPass::class.java),
        emptySet(), "unusedPasses"
    )

    /**
     * Declared nullable because pass_ranges may be JSON null, and the result is stored without any
     * null check.
     */
    private val passRangesAdapter: JsonAdapter<List<PassRange>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PassRange::class.java),
        emptySet(), "passRanges"
    )

    /**
     * Filled on the first read that lacks unused_passes and reused afterwards; volatile makes the
     * stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<PassesResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PassesResponse)"

    override fun fromJson(reader: JsonReader): PassesResponse {
        // Bit mask of the defaulted parameters; a cleared bit means the value was read
        var BUFFER = -1
        var unusedPasses: List<UnusedPass>? = null
        var passRanges: List<PassRange>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null is rejected instead of being replaced by the empty-list
                    // default.
                    unusedPasses = unusedPassesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("unusedPasses", "unused_passes", reader)
                    // Bit 0x1 belongs to unusedPasses, the only parameter with a default.
                    BUFFER = BUFFER and 0x1.inv()
                }
                // pass_ranges has no mask bit, so a missing key simply leaves passRanges null.
                1 -> passRanges = passRangesAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 0x1 cleared is -2, which means unused_passes was read and the primary
        // constructor can take every value as read.
        if (BUFFER == -2) {
            // Every parameter with a default value was present, so the primary constructor can be called directly
            return PassesResponse(
                unusedPasses = unusedPasses as List<UnusedPass>,
                passRanges = passRanges
            )
        } else {
            // At least one parameter with a default value was missing, so the defaults constructor is obtained reflectively
            val localConstructor: Constructor<PassesResponse> =
                this.constructorRef ?: PassesResponse::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // For a body with only pass_ranges, the mask stays -1, so the constructor ignores the
            // null unusedPasses and uses the empty-list default.
            val result = localConstructor.newInstance(
                unusedPasses,
                passRanges,
                BUFFER,
                null
            )
            return result
        }
    }

    /**
     * A null passRanges is handed to its adapter as is; a null response is rejected with a hint to
     * use nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: PassesResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("unused_passes")
        unusedPassesAdapter.toJson(writer, value.unusedPasses)
        writer.name("pass_ranges")
        passRangesAdapter.toJson(writer, value.passRanges)
        writer.endObject()
    }
}
