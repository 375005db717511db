package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import java.time.Instant

/**
 * Row of the userCollection table: a library collection of map features. A row whose version is
 * NULL or empty has not reached the server yet. last_viewed_at is local only.
 */
data class UserCollection(
  val id: String,
  val version: String?,
  val name: String,
  val notes: String?,
  val hidden: Boolean,
  val owner: String,
  val role: String,
  val created_at: Instant,
  val updated_at: Instant,
  val last_viewed_at: Instant?,
) {
  /** The three times as epoch seconds. */
  class Adapter(
    val created_atAdapter: ColumnAdapter<Instant, Double>,
    val updated_atAdapter: ColumnAdapter<Instant, Double>,
    val last_viewed_atAdapter: ColumnAdapter<Instant, Double>,
  )
}
