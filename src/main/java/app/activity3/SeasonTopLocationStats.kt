/*
 * Pairs a location id string with a Long visits count.
 */
package app.activity3

data class SeasonTopLocationStats(
    val locationId: String,
    val visits: Long,
)
