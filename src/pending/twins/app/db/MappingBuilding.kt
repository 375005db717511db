/*
 * Data class for a building in a mapping, with a required id, mappingId, sortOrder, type and
 * coordinate polygon. Its name, localized names, amenities, shops, baseId and opening-hours
 * relations are optional.
 */
package app.db

import app.resort.model.BuildingType
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.LocalizedNames

public data class MappingBuilding(
  public val id: String,
  public val mappingId: String,
  public val sortOrder: Long,
  public val name: String?,
  public val localizedNames: LocalizedNames?,
  public val type: BuildingType,
  public val amenities: List<Amenity>?,
  public val shops: List<Shop>?,
  public val baseId: String?,
  public val relations: List<OpeningHoursRule>?,
  public val polygon: List<LocationCoordinate2D>,
) {
}
