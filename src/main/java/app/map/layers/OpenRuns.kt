/*
 * Bundles trail ids and resort ids as two untyped lists.
 */
package app.map.layers

data class OpenRuns(val trailIds: List<Any>, val resortIds: List<Any>)
