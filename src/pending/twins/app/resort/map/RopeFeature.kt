/*
 * Holds a rope's id, relation ids and line geometry, printed under the label Rope.
 */
package app.resort.map

data class RopeFeature(
    val id: String,
    val relations: List<String?>,
    val lineString: List<Position>
): FeatureInfo() {
    override fun toString(): String = "Rope(id=$id, relations=$relations, lineString=$lineString)"
}
