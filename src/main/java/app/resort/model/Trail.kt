/*
 * Immutable MapFeature record of a trail that combines its name, difficulty and string piste
 * attributes with optional siblings and relations, and carries both a line string and a polygon
 * geometry.
 */
package app.resort.model

import app.records.ResortRegion
import com.zalmetix.slopes.vo.LocalizedNames

data class Trail(val id: String,
                 val name: String,
                 val localizedNames: LocalizedNames?,
                 val difficulty: ResortRegion.SlopeDifficulty,
                 val pisteArea: String,
                 val pisteOneWay: String,
                 val pisteType: String,
                 val pisteGladed: String?,
                 val siblings: List<*>?,
                 val relations: List<Relation>?,
                 val lineString: List<Any>,
                 val polygon: List<Any>): MapFeature() {
    /**
     * Computed on each read and not stored, so it plays no part in equals, hashCode or toString;
     * it is true only for an exact match with the lowercase string park, so Park gives false.
     */
    val isPark: Boolean get() = this.pisteType == "park"

    /**
     * Replaces the generated toString and prints name as _name; all twelve constructor properties
     * appear in declaration order.
     */
    override fun toString(): String {
        return "Trail(id=$id, _name=$name, localizedNames=$localizedNames, difficulty=$difficulty, pisteArea=$pisteArea, pisteOneWay=$pisteOneWay, pisteType=$pisteType, pisteGladed=$pisteGladed, siblings=$siblings, relations=$relations, lineString=$lineString, polygon=$polygon)"
    }
}
