package clock

import com.zalmetix.slopes.location.withGpsWeekNumberRolloverFix

/**
 * Epoch milliseconds from a GPS receiver's clock: times from before the 2019 GPS week number
 * rollover are moved forward by 1024 weeks, later ones pass through.
 */
fun Long.toEpochMillis(): Long = withGpsWeekNumberRolloverFix()

/** The same correction under the name the altitude trackers use: a GPS clock time as wall-clock epoch milliseconds. */
fun Long.toWallTime(): Long = withGpsWeekNumberRolloverFix()
