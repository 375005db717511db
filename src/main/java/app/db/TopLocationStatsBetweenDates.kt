/*
 * Holds a location id paired with its visit count within a date range.
 */
package app.db

data class TopLocationStatsBetweenDates(
  val locationId: String,
  val visits: Long
)
