/*
 * Holds one trail of a mapping: identity and sort position, names, piste attributes, optional
 * sibling and relation lists, and line and polygon geometry.
 */
package app.activity3

import app.model.SkiRegion.PisteDifficulty
import com.zalmetix.slopes.vo.LocalizedNames

data class MappingTrail(
    val id: String,
    val mappingId: String,
    val sortOrder: Long,
    val name: String?,
    val localizedNames: LocalizedNames?,
    val difficulty: PisteDifficulty,
    val pisteArea: String,
    val pisteOneWay: String,
    val pisteType: String,
    val pisteGladed: String?,
    val siblings: List<String>?,
    val relations: List<String>?,
    val lineString: List<PointD>,
    val polygon: List<PointD>
)
