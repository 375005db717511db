/*
 * Formats a time of day, with or without seconds, choosing fixed 24-hour patterns or locale-styled
 * patterns by the device's 24-hour setting.
 */
package app.util

import android.app.Application
import android.text.format.DateFormat
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.TemporalAccessor

class TimeFormatter(private val context: Application) {

  fun formatTime(time: TemporalAccessor, includeSeconds: Boolean): String {
    return if (includeSeconds) {
      when {
        // The setting is read on every call, so a change applies at once.
        DateFormat.is24HourFormat(context) -> TIME_24H_WITH_SECONDS.format(time)
        else -> TIME_MEDIUM.format(time)
      }
    } else {
      when {
        DateFormat.is24HourFormat(context) -> TIME_24H.format(time)
        else -> TIME_SHORT.format(time)
      }
    }
  }

  companion object {
    /**
     * Fixed patterns force 24-hour output; the localized styles take the default locale when this
     * class loads, so 14:05 may print as 2:05 PM.
     */
    private val TIME_24H = DateTimeFormatter.ofPattern("HH:mm")
    private val TIME_24H_WITH_SECONDS = DateTimeFormatter.ofPattern("HH:mm:ss")
    private val TIME_SHORT = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
    private val TIME_MEDIUM = DateTimeFormatter.ofLocalizedTime(FormatStyle.MEDIUM)
  }
}
