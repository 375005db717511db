package app.gpx

import java.time.DateTimeException
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.TemporalAccessor
import java.time.temporal.TemporalQuery

internal object IsoTimeFormats {
    /**
     * This matches a dot or comma followed by digits, such as ".123" in "10:00:00.123Z".
     */
    val fractionPattern = Regex("[.,]\\d+")

    /**
     * The offset is written "Z" for zero, otherwise as "+HH:MM" (the form xsd:dateTime and the
     * app's own GPX export use) or "+HHmm". For example, "+01:30", "+0130" and "+01" all parse.
     */
    val isoFormatter = DateTimeFormatterBuilder()
        .append(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
        .optionalStart().appendOffset("+HH:MM", "Z").optionalEnd()
        .optionalStart().appendOffset("+HHmm", "Z").optionalEnd()
        .toFormatter()
}

/**
 * Parses this text with [IsoTimeFormats.isoFormatter]; if that fails, tries once more with the
 * fractional seconds removed.
 */
internal inline fun <T> String.asTemporalOrNull(crossinline query: (TemporalAccessor) -> T): T? {
    val parse: (String) -> T? = { text ->
        try {
            IsoTimeFormats.isoFormatter.parse(text, TemporalQuery { temporal -> query(temporal) })
        } catch (e: DateTimeException) {
            null
        }
    }
    // The second attempt happens only if removing fractions changed the text; otherwise the same
    // failing parse would run again.
    return parse(this) ?: replace(IsoTimeFormats.fractionPattern, "").let { stripped ->
        if (stripped == this) null else parse(stripped)
    }
}
