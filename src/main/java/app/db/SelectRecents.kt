/*
 * Data class with a required id, name and hidden flag, is_collection held as a Long, optional
 * type, color and icon, and optional center, bounds and touched_at Doubles.
 */
package app.db

public data class SelectRecents(
  public val id: String,
  public val is_collection: Long,
  public val type: String?,
  public val name: String,
  public val color: String?,
  public val icon: String?,
  public val hidden: Boolean,
  public val center_lat: Double?,
  public val center_long: Double?,
  public val min_lat: Double?,
  public val max_lat: Double?,
  public val min_long: Double?,
  public val max_long: Double?,
  public val touched_at: Double?,
) {
}
