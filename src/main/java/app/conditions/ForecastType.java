/*
 * Marks a value as forecast or actual through the JSON names Moshi maps; UNKNOWN has no JSON name.
 */
package app.conditions;

import com.squareup.moshi.Json;

import util.NamedEnum;

public enum ForecastType implements NamedEnum {
   @Json(
      name = "forecast"
   )
   FORECAST,
   @Json(
      name = "actual"
   )
   ACTUAL,
   UNKNOWN;

   private static final yb.a_2 $ENTRIES = o4.k_2.a(values());

   public static yb.a_2 getEntries() {
      return $ENTRIES;
   }
}
