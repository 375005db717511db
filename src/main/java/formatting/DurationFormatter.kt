package formatting

import android.icu.text.RelativeDateTimeFormatter
import app.util7.CommonUtils.formatRelativeTime
import java.time.Duration

/** Durations as relative time text ("in 3 days", "in 5 hours"): app.util7.CommonUtils' form. */
object DurationFormatter {

    /** The duration as relative time said in [direction] (CommonUtils.formatRelativeTime). */
    fun formatRelativeTime(duration: Duration, direction: RelativeDateTimeFormatter.Direction): String =
        duration.formatRelativeTime(direction)
}
