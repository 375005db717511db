package com.zalmetix.slopes.vo.weather

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 *  String dictionaries per section. When merged, a field absent in the newer instance keeps its
 *  current value; otherwise entries of the newer instance replace existing entries with the same key.
 */
@JsonClass(generateAdapter = true)
data class WeatherStrings(
   @Json(name = "forecast") val forecast: Map<String, Entry>? = null,
   @Json(name = "conditions_summary") val conditionsSummary: Map<String, Entry>? = null,
   @Json(name = "hourly") val hourly: Map<String, Entry>? = null,
   @Json(name = "rides") val rides: Map<String, Entry>? = null,
   @Json(name = "conditions_history") val conditionsHistory: Map<String, Entry>? = null,
) {
   fun mergeWith(newer: WeatherStrings): WeatherStrings {
      return WeatherStrings(
         mergeMaps(this.forecast, newer.forecast),
         mergeMaps(this.conditionsSummary, newer.conditionsSummary),
         mergeMaps(this.hourly, newer.hourly),
         mergeMaps(this.rides, newer.rides),
         mergeMaps(this.conditionsHistory, newer.conditionsHistory),
      )
   }

   companion object {
      /**
       * A null newer map keeps the old one unchanged. Otherwise the result is the old entries plus
       * the newer ones, with newer winning per key. For example, old {a: x, b: y} merged with new
       * {b: z} gives {a: x, b: z}.
       */
      private fun mergeMaps(
         old: Map<String, Entry>?,
         new: Map<String, Entry>?
      ): Map<String, Entry>? {
         return if (new == null) {
            old
         } else {
            (old ?: mapOf()) + new
         }
      }
   }


   /**
    * Both maps are required. The generated adapter is expected to reject an Entry that lacks
    * either key.
    */
   @JsonClass(generateAdapter = true)
   data class Entry(
      @Json(name = "long") val long: Map<String, String>,
      @Json(name = "short") val short: Map<String, String>,
   )
}
