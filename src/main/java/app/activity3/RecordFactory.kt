/*
 * Wraps days, distance and duration, in order, into a SeasonActivityStats.
 */
package app.activity3

internal val RecordFactory: Function3<Long, Long, Double, SeasonActivityStats> = { days, distance, duration ->
  SeasonActivityStats(
      days,
      distance,
      duration
  )
}
