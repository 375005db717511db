package com.zalmetix.slopes.db

/** Row of Season.sq:lifetimeSeasonStats; avgDays is null when there is no season. */
data class LifetimeSeasonStats(
  val seasonCount: Long,
  val maxDays: Long,
  val avgDays: Double?,
)
