/*
 * Holds the raw text of a resort edit form and turns each entry into a value worth sending. The
 * parsers return null both when input cannot be parsed and when it matches the current value, so
 * only changed fields come through.
 */
package app.resort

import java.net.URI
import kotlin.math.roundToInt

data class ResortInfoForm(
    val website: String,
    val statusPage: String,
    val skiPatrolNumber: String,
    val generalNumber: String,
    val veryEasyRuns: String,
    val easyRuns: String,
    val intermediateRuns: String,
    val expertRuns: String,
    val offPisteRuns: String,
    val baseAltitude: String,
    val summitAltitude: String,
    val distance: String,
) {
    companion object {
        fun parseRunCount(current: Long?, inputValue: String): Int? {
            val parsed = inputValue.trim().toIntOrNull()
            // Example: current 12 with input " 12 " gives null, input "15" gives 15, and a null
            // current accepts any number.
            return parsed?.takeIf { it.toLong() != current }
        }

        // Altitudes are stored in metres; in imperial mode the input is in feet.
        fun parseAltitude(inputValue: String, current: Double?, info: ResortInfoCurrent): Double? {
            val imperial = info.imperial
            val enteredValue = inputValue.trim()
                .replace(',', '.')
                .toDoubleOrNull() ?: return null
            // Current metres are rounded to whole feet to match typed feet, e.g. 1000 m becomes
            // 3281.0, so typing 3281 gives null while 3300 gives 1005.84 m.
            val currentComparable = current?.let { (if (imperial) it / 0.3048 else it).roundToInt().toDouble() }
            val normalized = enteredValue.takeIf { it != currentComparable }
            return normalized?.let { if (imperial) it * 0.3048 else it }
        }

        fun normalizeUrl(inputValue: String): String? {
            val value = inputValue.trim()
            if (value.isEmpty()) return null
            // A bare host name has no scheme, so the raw candidate fails and the https-prefixed
            // one is returned; runCatching makes a parse error skip that candidate.
            return listOf(value, "https://$value").firstNotNullOfOrNull { candidate ->
                runCatching { URI(candidate) }.getOrNull()?.takeIf { uri ->
                    uri.scheme != null && !uri.host.isNullOrEmpty()
                }?.let { candidate }
            }
        }
    }
}
