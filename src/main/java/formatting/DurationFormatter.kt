package formatting

import android.icu.text.RelativeDateTimeFormatter
import java.time.Duration

/** Durations as relative time text ("in 3 days", "in 5 hours"). */
object DurationFormatter {

    /**
     * The duration in its largest whole unit (days, then hours, then minutes; under a minute reads
     * as "in 0 minutes"), said in [direction].
     */
    fun formatRelativeTime(duration: Duration, direction: RelativeDateTimeFormatter.Direction): String {
        val formatter = RelativeDateTimeFormatter.getInstance()
        val (amount, unit) = when {
            duration.toDays() > 0 -> duration.toDays() to RelativeDateTimeFormatter.RelativeUnit.DAYS
            duration.toHours() > 0 -> duration.toHours() to RelativeDateTimeFormatter.RelativeUnit.HOURS
            else -> duration.toMinutes().coerceAtLeast(0) to RelativeDateTimeFormatter.RelativeUnit.MINUTES
        }
        return formatter.format(amount.toDouble(), direction, unit)
    }
}
