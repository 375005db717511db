/*
 * Holds an id, mappingId, sortOrder and a GeoPoint polygon.
 */
package app.db

public data class MappingStagingArea(
  public val id: String,
  public val mappingId: String,
  public val sortOrder: Long,
  public val polygon: List<UserMapFeatureModel.GeoPoint>,
)
