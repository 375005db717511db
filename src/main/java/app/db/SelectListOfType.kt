/*
 * Holds an id, type and name, optional color and icon, a hidden flag, a creation Instant, and
 * nullable center and bounding coordinates.
 */
package app.db

import java.time.Instant

data class SelectListOfType(
    val id: String,
    val type: String,
    val name: String,
    val color: String?,
    val icon: String?,
    val hidden: Boolean,
    val created_at: Instant,
    val touched_at: Double?,
    val center_lat: Double?,
    val center_long: Double?,
    val min_lat: Double?,
    val max_lat: Double?,
    val min_long: Double?,
    val max_long: Double?
)
