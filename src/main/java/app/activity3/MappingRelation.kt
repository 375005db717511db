/*
 * Immutable record of one mapping relation: its ids, sort order, localized names and an untyped
 * polygon list.
 */
package app.activity3

import com.zalmetix.slopes.vo.LocalizedNames

public data class MappingRelation(
  public val id: String,
  public val mappingId: String,
  public val sortOrder: Long,
  public val localizedNames: LocalizedNames,
  public val polygon: List<*>,
)
