/*
 * Holds amenity lists for nodes, bases and buildings; each defaults to empty, and only buildings
 * may hold nulls.
 */
package app.slopes.map

data class Amenities(
    val nodes: List<Any> = emptyList(),
    val bases: List<Any> = emptyList(),
    val buildings: List<Any?> = emptyList(),
)
