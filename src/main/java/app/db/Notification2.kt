/*
 * Holds one notification row as typed values: timestamps as [Instant], with read_at and updated_at
 * nullable, and actions as a decoded list rather than stored text.
 */
package app.db

import com.zalmetix.slopes.vo.NotificationAction
import java.time.Instant

data class Notification(
  public val id: String,
  public val version: String?,
  public val type: String,
  public val title: String,
  public val body: String,
  public val read: Boolean,
  public val read_at: Instant?,
  public val created_at: Instant,
  public val updated_at: Instant?,
  public val actions: List<NotificationAction>,
  public val subject_type: String?,
  public val subject_id: String?,
  public val image_url: String?,
  public val pending_read: Boolean,
)
