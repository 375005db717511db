/*
 * Reads and writes WeatherNorvavex as a JSON object of nine keys, two of which (norvavex_as_of and
 * date) are mandatory. fromJson walks the keys in any order, applies each field's null rules, and
 * tracks the presence of the seven defaultable fields in a bit mask. After endObject, the mask
 * decides between a direct constructor call and a cached reflective constructor that fills in
 * defaults. Adapters for Instant and the nested enum-like types are resolved through the Moshi
 * instance passed in. toJson writes all nine keys in a fixed order.
 */
package com.zalmetix.slopes.vo.weather

import com.mapbox.common.b_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import util.Util
import java.lang.reflect.Constructor
import java.time.Instant

/**
 * Moshi adapter for WeatherNorvavex. norvavex_as_of and date are required, and the other seven
 * fields have defaults.
 */
class WeatherNorvavexJsonAdapter(moshi: Moshi) : JsonAdapter<WeatherNorvavex>() {
   /**
    * The position of each key sets its when-branch index and its mask bit, so source is bit 2 and
    * suppressed_reason is bit 8.
    */
   private val options: Options = Options.of("norvavex_as_of",
      "date", "source", "estimated", "percent_of_median", "percentile", "band", "band_key",
      "suppressed_reason")

   /**
    * Instant values are converted entirely by whatever adapter the supplied Moshi returns for that
    * type.
    */
   private val norvavexAsOfAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
      emptySet(), "norvavexAsOf")

   private val dateAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "date")

   private val sourceAdapter: JsonAdapter<WeatherNorvavex.NorvavexSource> =
      moshi.adapter(WeatherNorvavex.NorvavexSource::class.java, emptySet(), "source")

   private val estimatedAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "estimated")

   /**
    * Serves both percent_of_median and percentile, since both are nullable Ints.
    */
   private val percentOfMedianAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "percentOfMedian")

   private val bandAdapter: JsonAdapter<WeatherNorvavex.NorvavexBand?> =
      moshi.adapter(WeatherNorvavex.NorvavexBand::class.java, emptySet(), "band")

   private val bandKeyAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bandKey")

   private val suppressedReasonAdapter: JsonAdapter<WeatherNorvavex.SuppressedReason?> =
      moshi.adapter(WeatherNorvavex.SuppressedReason::class.java, emptySet(),
      "suppressedReason")

   /**
    * Caches the defaults-aware constructor so the reflective lookup below runs at most once per
    * adapter in the common case.
    */
   @Volatile
   private var constructorRef: Constructor<WeatherNorvavex>? = null

   public override fun fromJson(reader: JsonReader): WeatherNorvavex? {
      var norvavexAsOf: Instant? = null
      var date: String? = null
      var source: WeatherNorvavex.NorvavexSource? = null
      // Starts as false rather than null because the reflective constructor takes a primitive
      // boolean. Passing null there when the key is absent would fail at unboxing. Since bit 3
      // then stays set, the class default replaces this false.
      var estimated: Boolean? = false
      var percentOfMedian: Int? = null
      var percentile: Int? = null
      var band: WeatherNorvavex.NorvavexBand? = null
      var bandKey: String? = null
      var suppressedReason: WeatherNorvavex.SuppressedReason? = null
      // Bits 0 and 1 (norvavexAsOf, date) are never cleared. Bits 2 through 8 track source through
      // suppressed_reason in options order.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
            0 -> {
               // Required fields raise unexpected-null for an explicit JSON null here, and
               // missing-property later if the key never appears. Neither case touches the mask.
               norvavexAsOf = norvavexAsOfAdapter.fromJson(reader)
               if (norvavexAsOf == null) {
                  throw Util.unexpectedNull("norvavexAsOf", "norvavex_as_of", reader)
               }
            }
            1 -> {
               date = dateAdapter.fromJson(reader)
               if (date == null) {
                  throw Util.unexpectedNull("date", "date", reader)
               }
            }
            2 -> {
               // source may be absent, in which case its default applies, but it may never be
               // explicitly null.
               source = sourceAdapter.fromJson(reader)
               if (source == null) {
                  throw Util.unexpectedNull("source", "source", reader)
               }
               mask0 = mask0 and 0xfffffffb.toInt()
            }
            3 -> {
               estimated = estimatedAdapter.fromJson(reader)
               if (estimated == null) {
                  throw Util.unexpectedNull("estimated", "estimated", reader)
               }
               mask0 = mask0 and 0xfffffff7.toInt()
            }
            4 -> {
               // Nullable fields accept JSON null and still clear their bit, so an explicit null
               // overrides any default the class declares.
               percentOfMedian = percentOfMedianAdapter.fromJson(reader)
               mask0 = mask0 and 0xffffffef.toInt()
            }
            5 -> {
               // percentile reuses the percent-of-median adapter because both are read as nullable
               // Int.
               percentile = percentOfMedianAdapter.fromJson(reader)
               mask0 = mask0 and 0xffffffdf.toInt()
            }
            6 -> {
               band = bandAdapter.fromJson(reader)
               mask0 = mask0 and 0xffffffbf.toInt()
            }
            7 -> {
               bandKey = bandKeyAdapter.fromJson(reader)
               mask0 = mask0 and 0xffffff7f.toInt()
            }
            8 -> {
               suppressedReason = suppressedReasonAdapter.fromJson(reader)
               mask0 = mask0 and 0xfffffeff.toInt()
            }
         }
      }
      reader.endObject()
      // 0xfffffe03 is -1 with bits 2 through 8 cleared, meaning all seven defaultable keys were
      // present. If only band_key is missing, bit 7 stays set, the mask is 0xfffffe83, and the
      // else branch runs.
      return if (mask0 == 0xfffffe03.toInt()) {
         // All parameters with reflection defaults are not in the constructor call
         // We can use a constructor optimized for this case
         WeatherNorvavex(
            norvavexAsOf = norvavexAsOf ?: throw Util.missingProperty("norvavexAsOf", "norvavex_as_of", reader),
            date = date ?: throw Util.missingProperty("date", "date", reader),
            source = source as WeatherNorvavex.NorvavexSource,
            estimated = estimated!!,
            percentOfMedian = percentOfMedian,
            percentile = percentile,
            band = band,
            bandKey = bandKey,
            suppressedReason = suppressedReason
         )
      } else {
         // There are default parameters, use the constructor call that handles them
         val localConstructor = constructorRef ?: WeatherNorvavex::class.java.getDeclaredConstructor(Instant::class.java, String::class.java,
            WeatherNorvavex.NorvavexSource::class.java, Boolean::class.javaPrimitiveType,
            Int::class.javaObjectType, Int::class.javaObjectType,
            WeatherNorvavex.NorvavexBand::class.java, String::class.java,
            WeatherNorvavex.SuppressedReason::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Racing callers may each perform the lookup. The volatile field makes any stored
            // result visible to later calls.
            constructorRef = it
         }
         // source may be null here when absent. With its bit set, the constructor substitutes the
         // default instead of using null.
         localConstructor.newInstance(
            norvavexAsOf ?: throw Util.missingProperty("norvavexAsOf", "norvavex_as_of", reader),
            date ?: throw Util.missingProperty("date", "date", reader),
            source,
            estimated,
            percentOfMedian,
            percentile,
            band,
            bandKey,
            suppressedReason,
            mask0,
            null
         )
      }
   }

   public override fun toJson(writer: JsonWriter, value_: WeatherNorvavex?) {
      // A null value is refused. Nullable output requires the nullSafe wrapper named in the
      // message.
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("norvavex_as_of")
      norvavexAsOfAdapter.toJson(writer, value_.norvavexAsOf)
      writer.name("date")
      dateAdapter.toJson(writer, value_.date)
      writer.name("source")
      sourceAdapter.toJson(writer, value_.source)
      writer.name("estimated")
      estimatedAdapter.toJson(writer, value_.estimated)
      writer.name("percent_of_median")
      // Each nullable value goes to its adapter unchanged. How a null is emitted is left to the
      // adapter and the writer's settings.
      val percentOfMedian = value_.percentOfMedian
      percentOfMedianAdapter.toJson(writer, percentOfMedian)
      writer.name("percentile")
      percentOfMedianAdapter.toJson(writer, value_.percentile)
      writer.name("band")
      bandAdapter.toJson(writer, value_.band)
      writer.name("band_key")
      bandKeyAdapter.toJson(writer, value_.bandKey)
      writer.name("suppressed_reason")
      suppressedReasonAdapter.toJson(writer, value_.suppressedReason)
      writer.endObject()
   }

   override fun toString(): String = b_2.i(37,
      "GeneratedJsonAdapter(WeatherNorvavex)")
}
