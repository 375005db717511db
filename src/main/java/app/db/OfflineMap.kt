/*
 * Data class pairing a resort id with a fetch Instant and two storage sizes.
 */
package app.db

import java.time.Instant

public data class OfflineMap(
  public val resortId: String,
  public val fetchedAt: Instant,
  public val paperMapStorageSize: Long,
  public val digitalMapStorageSize: Long,
) {
}
