package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import com.zalmetix.slopes.vo.NotificationAction
import java.time.Instant

/**
 * Row of the notification table. pending_read is set when a read is taken locally and not yet
 * accepted by the server.
 */
data class Notification(
  val id: String,
  val version: String?,
  val type: String,
  val title: String,
  val body: String,
  val read: Boolean,
  val read_at: Instant?,
  val created_at: Instant,
  val updated_at: Instant?,
  val actions: List<NotificationAction>,
  val subject_type: String?,
  val subject_id: String?,
  val image_url: String?,
  val pending_read: Boolean,
) {
  /** Times are stored as epoch seconds, the actions as JSON text. */
  class Adapter(
    val read_atAdapter: ColumnAdapter<Instant, Double>,
    val created_atAdapter: ColumnAdapter<Instant, Double>,
    val updated_atAdapter: ColumnAdapter<Instant, Double>,
    val actionsAdapter: ColumnAdapter<List<NotificationAction>, String>,
  )
}
