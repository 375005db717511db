/*
 * Holds one user collection row. Version, notes and last_viewed_at may be null, and all three
 * timestamps are Instants.
 */
package app.db

import java.time.Instant

public data class UserCollection(
  public val id: String,
  public val version: String?,
  public val name: String,
  public val notes: String?,
  public val hidden: Boolean,
  public val owner: String,
  public val role: String,
  public val created_at: Instant,
  public val updated_at: Instant,
  public val last_viewed_at: Instant?,
)
