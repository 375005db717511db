package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import java.time.Instant

/** Row of the resortInfoSyncTime table: when one kind of a resort's information was last fetched. */
data class ResortInfoSyncTime(
  val resort_id: String,
  val info: String,
  val fetched_at: Instant,
) {
  class Adapter(
    val fetched_atAdapter: ColumnAdapter<Instant, Double>,
  )
}
