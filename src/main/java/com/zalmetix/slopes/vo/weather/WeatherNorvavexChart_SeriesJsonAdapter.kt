/*
 * Converts a JSON object with eight list-valued keys into a WeatherNorvavexChart.Series and back.
 * fromJson reads the keys in any order through a selection table and skips unknown keys. It fills
 * one local per field and records in a bit mask which keys were seen. After the object ends, that
 * mask chooses between a direct constructor call and a reflectively located, defaults-aware
 * constructor. That constructor's lookup is cached in a field shared across calls. toJson writes
 * all eight keys in a fixed order through the same list adapter.
 */
package com.zalmetix.slopes.vo.weather

import com.mapbox.common.b_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import moshi.Types
import com.squareup.moshi.JsonReader.Options
import util.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for WeatherNorvavexChart.Series. All eight keys are lists of nullable doubles, so
 * one list adapter serves every field.
 */
class WeatherNorvavexChart_SeriesJsonAdapter(moshi: Moshi) : JsonAdapter<WeatherNorvavexChart.Series>() {
   /**
    * Key order here fixes the index that selectName returns, and so both the when-branch and the
    * mask bit each key owns. Reordering it without changing the branches would put values into the
    * wrong fields.
    */
   private val options: Options = Options.of("current", "median", "p10", "p30",
      "p70", "p90", "min", "max")

   /**
    * Built once from the Moshi instance passed to the constructor and reused for every key in both
    * directions. The trailing name only identifies the field in Moshi's error reporting.
    */
   private val listAdapter: JsonAdapter<List<Double?>> = moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType), emptySet(),
      "current")

   /**
    * Holds the reflectively found defaults constructor after its first lookup, so the lookup cost
    * is paid only once per adapter instance.
    */
   @Volatile
   private var constructorRef: Constructor<WeatherNorvavexChart.Series>? = null

   @Suppress("UNCHECKED_CAST")
   public override fun fromJson(reader: JsonReader): WeatherNorvavexChart.Series? {
      // Locals start null. The casts in the direct-constructor branch are reached only when the
      // mask proves every one was assigned.
      var current: List<Double?>? = null
      var median: List<Double?>? = null
      var p10: List<Double?>? = null
      var p30: List<Double?>? = null
      var p70: List<Double?>? = null
      var p90: List<Double?>? = null
      var min: List<Double?>? = null
      var max: List<Double?>? = null
      // Starts with every bit set. Bit n is cleared when the key at options index n is read, so a
      // set bit among the low eight means that field was absent and should take its constructor
      // default.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            -1 -> {
               // Unknown keys are consumed name and value together, so the reader is left on the
               // next key.
               reader.skipName()
               reader.skipValue()
            }
            0 -> {
               current = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("current",
                  "current", reader)
               // A present key holding an explicit JSON null is rejected, not treated as absent,
               // so null never reaches a field through this path.
               mask0 = mask0 and 0xfffffffe.toInt()
            }
            1 -> {
               median = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("median", "median",
                  reader)
               mask0 = mask0 and 0xfffffffd.toInt()
            }
            2 -> {
               p10 = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("p10", "p10", reader)
               mask0 = mask0 and 0xfffffffb.toInt()
            }
            3 -> {
               p30 = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("p30", "p30", reader)
               mask0 = mask0 and 0xfffffff7.toInt()
            }
            4 -> {
               p70 = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("p70", "p70", reader)
               mask0 = mask0 and 0xffffffef.toInt()
            }
            5 -> {
               p90 = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("p90", "p90", reader)
               mask0 = mask0 and 0xffffffdf.toInt()
            }
            6 -> {
               min = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("min", "min", reader)
               mask0 = mask0 and 0xffffffbf.toInt()
            }
            7 -> {
               max = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("max", "max", reader)
               mask0 = mask0 and 0xffffff7f.toInt()
            }
         }
      }
      reader.endObject()
      // Equality with -1 minus its low eight bits means every key appeared. For example, if only
      // current and max arrived, bits 0 and 7 are cleared, the mask is 0xffffff7e, and the else
      // branch runs instead.
      return if (mask0 == 0xffffff00.toInt()) {
         // All parameters with reflection defaults are not in the constructor call
         // We can use a constructor optimized for this case
         WeatherNorvavexChart.Series(
            current = current as List<Double?>,
            median = median as List<Double?>,
            p10 = p10 as List<Double?>,
            p30 = p30 as List<Double?>,
            p70 = p70 as List<Double?>,
            p90 = p90 as List<Double?>,
            min = min as List<Double?>,
            max = max as List<Double?>
         )
      } else {
         // There are default parameters, use the constructor call that handles them
         val localConstructor = constructorRef ?: WeatherNorvavexChart.Series::class.java.getDeclaredConstructor(
            MutableList::class.java,MutableList::class.java,MutableList::class.java,MutableList::class.java,MutableList::class.java,MutableList::class.java,MutableList::class.java,MutableList::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Concurrent callers may each perform the lookup and store the result. The volatile
            // write makes a stored constructor visible to later calls on other threads.
            constructorRef = it
         }
         // The synthetic constructor takes the eight values, the mask and a marker passed as null.
         // For each set bit it ignores the passed null and uses that parameter's default, so mask
         // 0xffffff7e defaults median through min.
         localConstructor.newInstance(
            current,
            median,
            p10,
            p30,
            p70,
            p90,
            min,
            max,
            mask0,
            null
         )
      }
   }

   override fun toJson(writer: JsonWriter, value_: WeatherNorvavexChart.Series?) {
      // A null value is refused outright. Callers wanting null output must go through the nullSafe
      // wrapper named in the message.
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      // Every key is written on each call in options order, whatever the lists contain.
      writer.name("current")
      listAdapter.toJson(writer, value_.current)
      writer.name("median")
      listAdapter.toJson(writer, value_.median)
      writer.name("p10")
      listAdapter.toJson(writer, value_.p10)
      writer.name("p30")
      listAdapter.toJson(writer, value_.p30)
      writer.name("p70")
      listAdapter.toJson(writer, value_.p70)
      writer.name("p90")
      listAdapter.toJson(writer, value_.p90)
      writer.name("min")
      listAdapter.toJson(writer, value_.min)
      writer.name("max")
      listAdapter.toJson(writer, value_.max)
      writer.endObject()
   }

   override fun toString(): String = b_2.i(49,
      "GeneratedJsonAdapter(WeatherNorvavexChart.Series)")
}
