package logformat

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/** How a log line is laid out: its date and the label for each priority. */
interface LineFormat {
    val dateFormat: Lazy<DateFormat>
    val labels: Map<Int, String>
}

/** Date "MM-dd HH:mm:ss:SSS" and a one-letter label per android.util.Log priority (2 VERBOSE .. 7 ASSERT). */
class DefaultLineFormat : LineFormat {
    override val dateFormat: Lazy<DateFormat> = lazy { SimpleDateFormat("MM-dd HH:mm:ss:SSS", Locale.US) }
    override val labels: Map<Int, String> = mapOf(2 to "V/", 3 to "D/", 4 to "I/", 5 to "W/", 6 to "E/", 7 to "WTF/")

    companion object {
        @JvmField
        val DEFAULT = DefaultLineFormat()
    }
}
