/*
 * Holds a relation's id, localized names and polygon, and prints them under the label Relation.
 */
package app.resort.map

import com.zalmetix.slopes.vo.LocalizedNames

data class RelationFeature(
    val id: String,
    val localizedNames: LocalizedNames,
    val polygon: List<Position>
): FeatureInfo() {
    override fun toString(): String = "Relation(id=$id, localizedNames=$localizedNames, polygon=$polygon)"
}
