/*
 * Lists the kinds of trail condition, each decoded by Moshi from its lowercase JSON name, such as
 * "refreeze" to REFREEZE; UNKNOWN has no JSON name.
 */
package app.conditions;

import com.squareup.moshi.Json;

import util.NamedEnum;

public enum TrailCondition implements NamedEnum {
   @Json(
      name = "snow"
   )
   SNOW,
   @Json(
      name = "rain"
   )
   RAIN,
   @Json(
      name = "wind"
   )
   WIND,
   @Json(
      name = "thaw"
   )
   THAW,
   @Json(
      name = "refreeze"
   )
   REFREEZE,
   @Json(
      name = "thin"
   )
   THIN,
   @Json(
      name = "terrain"
   )
   TERRAIN,
   UNKNOWN;

   private static final yb.a_2 $ENTRIES = o4.k_2.a(values());

   public static yb.a_2 getEntries() {
      return $ENTRIES;
   }
}
