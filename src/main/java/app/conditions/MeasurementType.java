/*
 * Names the kind of unit a measured value uses, decoded by Moshi from one-letter JSON codes such
 * as "t" for TEMPERATURE and "w" for DATE; UNKNOWN has no code.
 */
package app.conditions;

import com.squareup.moshi.Json;

import util.NamedEnum;

public enum MeasurementType implements NamedEnum {
   @Json(
      name = "t"
   )
   TEMPERATURE,
   @Json(
      name = "d"
   )
   DEPTH,
   @Json(
      name = "s"
   )
   SPEED,
   @Json(
      name = "e"
   )
   ELEVATION,
   @Json(
      name = "p"
   )
   PERCENT,
   @Json(
      name = "n"
   )
   COUNT,
   @Json(
      name = "w"
   )
   DATE,
   UNKNOWN;

   private static final yb.a_2 $ENTRIES = o4.k_2.a(values());

   public static yb.a_2 getEntries() {
      return $ENTRIES;
   }
}
