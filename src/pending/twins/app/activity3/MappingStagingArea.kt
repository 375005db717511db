/*
 * Holds one staging area: its id, owning mapping id, sort position and polygon.
 */
package app.activity3

data class MappingStagingArea(
    val id: String,
    val mappingId: String,
    val sortOrder: Long,
    val polygon: List<LatLong>,
)
