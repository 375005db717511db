/*
 * Reads and writes EventLeaderboardSelf as a JSON object with keys rank, position, progress and
 * percentile. fromJson fills four locals and clears a bit of mask for each of rank, position and
 * percentile it meets. When all three were read it calls the constructor directly; otherwise it
 * hands mask to a constructor found by reflection and cached in constructorCache. toJson writes
 * all four keys in a fixed order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class EventLeaderboardSelfJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventLeaderboardSelf>() {
  private val options: JsonReader.Options = JsonReader.Options.of("rank", "position",
      "progress", "percentile")

  /**
   * Nullable Int adapter shared by rank, position and percentile, so an explicit JSON null is
   * accepted for each of them.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rank")

  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "progress")

  /**
   * Volatile so a constructor looked up on one thread is seen by others; two threads may both look
   * it up, and the later write replaces the earlier.
   */
  @Volatile
  private var constructorCache: Constructor<EventLeaderboardSelf>? = null

  override fun fromJson(reader: JsonReader): EventLeaderboardSelf {
    var rank: Int? = null
    var position: Int? = null
    var progress: Double? = null
    var percentile: Int? = null
    // Starts with every bit set; bit 0 stands for rank, bit 1 for position and bit 3 for
    // percentile, and a set bit means that key was not read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // rank
          rank = intAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          // position
          position = intAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // progress
          progress = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progress",
              "progress", reader)
        }
        3 -> {
          // percentile
          percentile = intAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: reading rank, position and percentile clears bits 0, 1 and 3, leaving 0xfffffff4;
    // if only rank was read, mask is 0xfffffffe and the reflective path runs.
    if (mask == 0xfffffff4.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EventLeaderboardSelf(
          rank,
          position,
          progress ?: throw Util.missingProperty("progress", "progress", reader),
          percentile
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<EventLeaderboardSelf> = this.constructorCache ?:
          EventLeaderboardSelf::class.java.getDeclaredConstructor(Int::class.javaObjectType,
              Int::class.javaObjectType, Double::class.javaPrimitiveType, Int::class.javaObjectType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorCache = it
      }
      // progress is checked on this path too, so a missing progress key fails either way; mask
      // tells the constructor which other arguments to replace with defaults.
      return localConstructor.newInstance(
          rank,
          position,
          progress ?: throw Util.missingProperty("progress", "progress", reader),
          percentile,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EventLeaderboardSelf?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rank")
    intAdapter.toJson(writer, value_.rank)
    writer.name("position")
    intAdapter.toJson(writer, value_.position)
    writer.name("progress")
    doubleAdapter.toJson(writer, value_.progress)
    writer.name("percentile")
    intAdapter.toJson(writer, value_.percentile)
    writer.endObject()
  }

  /**
   * Capacity 42 is exactly the length of GeneratedJsonAdapter(EventLeaderboardSelf).
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(" + "EventLeaderboardSelf" + ")") }
}
