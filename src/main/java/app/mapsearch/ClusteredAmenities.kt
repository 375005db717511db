/*
 * Pairs two untyped lists and reports empty only when both lists are.
 */
package app.mapsearch

data class ClusteredAmenities(
    val bases: List<Any>,
    val buildings: List<Any>
) {
    fun isEmpty(): Boolean {
        return bases.isEmpty() && buildings.isEmpty()
    }
}
