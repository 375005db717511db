/*
 * Holds one trail of a mapping: a sort position, optional names, a required slope difficulty,
 * piste text attributes, optional siblings and relations id lists, and line and polygon position
 * lists.
 */
package app.db

import app.records.ResortRegion
import com.zalmetix.slopes.vo.LocalizedNames

data class MappingTrail(
  val id: String,
  val mappingId: String,
  val sortOrder: Long,
  val name: String?,
  val localizedNames: LocalizedNames?,
  val difficulty: ResortRegion.SlopeDifficulty,
  val pisteArea: String,
  val pisteOneWay: String,
  val pisteType: String,
  val pisteGladed: String?,
  val siblings: List<Long>?,
  val relations: List<Long>?,
  val lineString: List<GeoFeature.Position>,
  val polygon: List<GeoFeature.Position>
)
