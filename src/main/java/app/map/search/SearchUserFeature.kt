/*
 * One user map item for search, with optional color and icon, and a frame made of nullable number
 * lists.
 */
package app.map.search

data class SearchUserFeature(
    val id: String,
    val type: String,
    val name: String,
    val color: String?,
    val icon: String?,
    val frame: List<List<Double>?>,
)
