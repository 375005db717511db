/*
 * Formats times of day by the device's 24-hour setting, with or without seconds.
 */
package app.util7

import android.app.Application
import android.text.format.DateFormat
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.TemporalAccessor

class TimeFormatter(private val context: Application) {
    /**
     * With 24-hour time on, fixed HH:mm patterns are used; otherwise the locale's SHORT time style
     * is used, or MEDIUM when seconds are shown.
     */
    fun formatTime(accessor: TemporalAccessor, showSeconds: Boolean): String =
        if (showSeconds) {
            if (DateFormat.is24HourFormat(context))
                hourMinuteSecondFormat.format(accessor)
            else
                mediumTimeFormat.format(accessor)
        } else {
            if (DateFormat.is24HourFormat(context))
                hourMinuteFormat.format(accessor)
            else
                shortTimeFormat.format(accessor)
        }

    /** The time of day without seconds. */
    fun format(accessor: TemporalAccessor): String = formatTime(accessor, false)

    /**
     * The formatters are immutable and built once, so every instance shares them.
     */
    companion object {
        private val hourMinuteFormat = DateTimeFormatter.ofPattern("HH:mm")
        private val hourMinuteSecondFormat = DateTimeFormatter.ofPattern("HH:mm:ss")
        private val shortTimeFormat = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
        private val mediumTimeFormat = DateTimeFormatter.ofLocalizedTime(FormatStyle.MEDIUM)
    }
}
