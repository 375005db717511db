/*
 * Shares time parsing helpers between the track and offset queries: a +HHmm offset formatter and a
 * fractional-seconds pattern.
 */
package gpx

import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder

object TimeFormats {
    val isoOffsetDateTimeFormatter: DateTimeFormatter = DateTimeFormatterBuilder()
        .append(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
        .appendOffset("+HHmm", "Z")
        .toFormatter()

    val fractionRegex = Regex("[.,]\\d+")
}
