package com.zalmetix.slopes.db

/** Row of Activity.sq:lifetimeActivityStats: every activity, the local days they cover and their time. */
data class LifetimeActivityStats(
  val activityCount: Long,
  val dayCount: Long,
  val totalTime: Double,
)
