package clock

import com.zalmetix.slopes.location.withGpsWeekNumberRolloverFix

/**
 * Epoch milliseconds from a GPS receiver's clock: times from before the 2019 GPS week number
 * rollover are moved forward by 1024 weeks, later ones pass through.
 */
fun Long.toEpochMillis(): Long = withGpsWeekNumberRolloverFix()
