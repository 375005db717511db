/*
 * Records when a resort's offline map was fetched and its storage sizes.
 */
package app.activity3

import java.time.Instant

public data class OfflineMap(
  public val resortId: String,
  public val fetchedAt: Instant,
  public val paperMapStorageSize: Long,
  public val digitalMapStorageSize: Long,
)
