/*
 * Holds a zone's id, ZoneType, optional relation ids and polygon, printed under the label Zone.
 */
package app.resort.map

data class ZoneFeature(
    val id: String,
    val type: ZoneType,
    val relations: List<String?>?,
    val polygon: List<Position>
): FeatureInfo() {
    override fun toString(): String = "Zone(id=$id, type=$type, relations=$relations, polygon=$polygon)"
}
