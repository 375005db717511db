/*
 * Holds one gate of a mapping as an immutable value: its ordering, type, linked rope ids and a
 * latitude/longitude point.
 */
package app.db

import app.resort.model.GateType
import com.zalmetix.slopes.vo.LocalizedNames

public data class MappingGate(
  public val id: String,
  public val mappingId: String,
  public val sortOrder: Long,
  public val localizedNames: LocalizedNames?,
  public val type: GateType,
  public val ropeIds: List<String>,
  public val relations: List<String>,
  public val pointLat: Double,
  public val pointLng: Double,
)
