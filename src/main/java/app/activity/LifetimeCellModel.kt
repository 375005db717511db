/*
 * Holds lifetime day, run, vertical and on-run time totals together.
 */
package app.activity

import java.time.Duration

internal data class LifetimeCellModel(val days: Long, val runs: Long, val vertical: Double, val timeOnRuns: Duration)
