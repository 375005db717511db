package app.activity3

import java.time.Instant
import java.time.ZoneOffset

/**
 * Reference to the [ActivityStatsBetweenDates2] constructor.
 */
val ActivityRecordFactory: (Long, String, String, Double, Double, Double,
                            Instant, ZoneOffset, List<String>, Double, Instant, ZoneOffset,
                            List<String>, Long, Double, String, Double, Long,
                            Double, Double, Double, Instant, ZoneOffset, List<String>,
                            Long) -> ActivityStatsBetweenDates2 =
    ::ActivityStatsBetweenDates2
