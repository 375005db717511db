package com.zalmetix.slopes.db

/** Row of Activity.sq:topLocationStats: a location id and the activities that visited it. */
data class TopLocationStats(
  val locationId: String,
  val visits: Long,
)
