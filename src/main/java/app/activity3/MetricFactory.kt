/*
 * Wraps total days, distance and duration, in that order, into LifetimeActivityStats.
 */
package app.activity3

internal val MetricFactory: Function3<Long, Long, Double, LifetimeActivityStats> = { total_days, total_distance, total_duration ->
  LifetimeActivityStats(
      total_days,
      total_distance,
      total_duration
  )
}
