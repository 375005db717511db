/*
 * Carries one search result row: a required id, type and name, plus optional styling, geometry,
 * center point and bounding box.
 */
package app.db

data class SelectForSearch(
    val id: String,
    val type: String,
    val name: String,
    val color: String?,
    val icon: String?,
    val geometry: String?,
    val center_lat: Double?,
    val center_long: Double?,
    val min_lat: Double?,
    val max_lat: Double?,
    val min_long: Double?,
    val max_long: Double?
) {
}
