/*
 * Lists the status values a condition can carry; Moshi maps the lowercase JSON names to the first
 * four constants, and UNKNOWN has no JSON name.
 */
package app.conditions;

import com.squareup.moshi.Json;

import util.NamedEnum;

public enum ConditionStatus implements NamedEnum {
   @Json(
      name = "positive"
   )
   POSITIVE,
   @Json(
      name = "negative"
   )
   NEGATIVE,
   @Json(
      name = "warn"
   )
   WARN,
   @Json(
      name = "neutral"
   )
   NEUTRAL,
   UNKNOWN;

   private static final yb.a_2 $ENTRIES = o4.k_2.a(values());

   public static yb.a_2 getEntries() {
      return $ENTRIES;
   }
}
