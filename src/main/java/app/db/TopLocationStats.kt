/*
 * Holds a location id with the number of visits counted for it.
 */
package app.db

data class TopLocationStats(
  val locationId: String,
  val visits: Long
)
