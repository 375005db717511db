/*
 * Optional start and end instants plus an optional local date-time, compared by value across all
 * three fields, with nulls treated as equal.
 */
package timerange

import java.time.Instant
import java.time.LocalDateTime

class TimeRange(
   val start: Instant?, val end: Instant?,
   val localTime: LocalDateTime?
) {

   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is TimeRange) return false
      return start == other.start && end == other.end && localTime == other.localTime
   }

   /**
    * Each field's hash (zero for null) is added, then the sum is multiplied by 31, so an all-null
    * range hashes to 0.
    */
   override fun hashCode(): Int {
      var result = (start?.hashCode() ?: 0) * 31
      result = (result + (end?.hashCode() ?: 0)) * 31
      return (result + (localTime?.hashCode() ?: 0)) * 31
   }
}
