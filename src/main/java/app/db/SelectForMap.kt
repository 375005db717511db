/*
 * Holds the columns one map row needs; color and icon may be null.
 */
package app.db

data class SelectForMap(
  public val id: String,
  public val type: String,
  public val name: String,
  public val color: String?,
  public val icon: String?,
  public val geometry: String,
  public val hidden_on_map: Boolean,
)
