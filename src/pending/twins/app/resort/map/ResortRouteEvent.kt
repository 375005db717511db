/*
 * Holds one piste's attributes, its sibling and relation ids, and both line and polygon geometry,
 * and prints them under the label Trail.
 */
package app.resort.map

import app.model.SkiRegion
import com.zalmetix.slopes.vo.LocalizedNames

data class ResortRouteEvent(
    val id: String,
    val _name: String?,
    val localizedNames: LocalizedNames?,
    val difficulty: SkiRegion.PisteDifficulty,
    val pisteArea: String,
    val pisteOneWay: String,
    val pisteType: String,
    val pisteGladed: String?,
    val siblings: List<String?>?,
    val relations: List<String?>?,
    val lineString: List<Position>,
    val polygon: List<Position>
): FeatureInfo() {
    /**
     * This is a case-sensitive exact match, so a pisteType of "Park" or "park " gives false.
     */
    val isPark: Boolean
        get() = pisteType == "park"

    /**
     * Lists every constructor property but leaves out the derived isPark.
     */
    override fun toString(): String =
        "Trail(id=$id, _name=$_name, localizedNames=$localizedNames, difficulty=$difficulty, pisteArea=$pisteArea, " +
            "pisteOneWay=$pisteOneWay, pisteType=$pisteType, pisteGladed=$pisteGladed, siblings=$siblings, " +
            "relations=$relations, lineString=$lineString, polygon=$polygon)"
}
