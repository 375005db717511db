/*
 * Holds a staging area's id and polygon, printed as StagingArea.
 */
package app.resort.map

data class StagingAreaFeature(
    val id: String,
    val polygon: List<Position>
): FeatureInfo() {
    override fun toString(): String = "StagingArea(id=$id, polygon=$polygon)"
}
