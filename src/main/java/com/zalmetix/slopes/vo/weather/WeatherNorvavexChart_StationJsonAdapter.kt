/*
 * Maps a JSON object with a required triplet string and two optional numbers onto
 * WeatherNorvavexChart.Station and back. fromJson records in a bit mask which optional keys
 * appeared. When both were present it calls the constructor directly; otherwise it uses a cached
 * reflective constructor that applies defaults for the absent ones. toJson always writes all three
 * keys.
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

/**
 * Moshi adapter for WeatherNorvavexChart.Station. "triplet" is required, while elevation and
 * distance have defaults.
 */
class WeatherNorvavexChart_StationJsonAdapter(moshi: Moshi) : JsonAdapter<WeatherNorvavexChart.Station>() {
   private val options: Options = Options.of("triplet", "elevation_m",
      "distance_km")

   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "triplet")

   /**
    * Shared by elevation_m and distance_km. It yields Double?, so an explicit JSON null is
    * accepted.
    */
   private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
      "elevationM")

   @Volatile
   private var constructorRef: Constructor<WeatherNorvavexChart.Station>? = null

   public override fun fromJson(reader: JsonReader): WeatherNorvavexChart.Station? {
      var triplet: String? = null
      var elevationM: Double? = null
      var distanceKm: Double? = null
      // Bit 0 belongs to triplet and is never cleared. Only bits 1 and 2 record the optional keys.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
            0 -> {
               // An explicit null triplet fails here as an unexpected null. A missing triplet is
               // detected only after the object ends, as a missing property.
               triplet = stringAdapter.fromJson(reader)
               if (triplet == null) {
                  throw Util.unexpectedNull("triplet", "triplet", reader)
               }
            }
            1 -> {
               elevationM = doubleAdapter.fromJson(reader)
               // The bit is cleared even when the value was JSON null. An explicit null is
               // therefore passed through as null rather than replaced by the constructor default.
               mask0 = mask0 and 0xfffffffd.toInt()
            }
            2 -> {
               distanceKm = doubleAdapter.fromJson(reader)
               mask0 = mask0 and 0xfffffffb.toInt()
            }
         }
      }
      reader.endObject()
      // 0xfffffff9 is -1 with bits 1 and 2 cleared, meaning both optional keys were present. If
      // distance_km was absent, the mask stays 0xfffffffd and the reflective path runs.
      return if (mask0 == 0xfffffff9.toInt()) {
         // All parameters with reflection defaults are not in the constructor call
         // We can use a constructor optimized for this case
         WeatherNorvavexChart.Station(
            triplet = triplet ?: throw Util.missingProperty("triplet", "triplet", reader),
            elevationM = elevationM,
            distanceKm = distanceKm
         )
      } else {
         // There are default parameters, use the constructor call that handles them
         val localConstructor = constructorRef ?: WeatherNorvavexChart.Station::class.java.getDeclaredConstructor(String::class.java, Double::class.javaObjectType,
            Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Caches the lookup. Racing callers may each look it up, and any stored result is used
            // by later calls.
            constructorRef = it
         }
         // Triplet is checked before the call because the mask never marks it for a default.
         // Elevation or distance whose bit is still set is replaced by its default.
         localConstructor.newInstance(
            triplet ?: throw Util.missingProperty("triplet", "triplet", reader),
            elevationM,
            distanceKm,
            mask0,
            null
         )
      }
   }

   override fun toJson(writer: JsonWriter, value_: WeatherNorvavexChart.Station?) {
      // A null value is refused. The message directs callers to the nullSafe wrapper for nullable
      // output.
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("triplet")
      stringAdapter.toJson(writer, value_.triplet)
      writer.name("elevation_m")
      doubleAdapter.toJson(writer, value_.elevationM)
      writer.name("distance_km")
      doubleAdapter.toJson(writer, value_.distanceKm)
      writer.endObject()
   }

   override fun toString(): String = b_2.i(50,
      "GeneratedJsonAdapter(WeatherNorvavexChart.Station)")
}
