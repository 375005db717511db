/*
 * Pairs an id and its location id list with a required center.
 */
package app.db

data class SelectMissingLocation(
    val id: String,
    val location_id: List<String>,
    val center_lat: Double,
    val center_long: Double
)
