/*
 * Holds three untyped lists, nodes, bases and buildings, each empty by default.
 */
package app.map3

data class Amenities(
    val nodes: List<Any> = listOf(),
    val bases: List<Any> = listOf(),
    val buildings: List<Any> = listOf()
)
