/*
 * Holds resort details as raw text and turns each field into a value to submit, or null when the
 * text is blank, invalid or unchanged compared with ResortInfoCurrent.
 */
package app.profile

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
        /**
         * A comma is accepted as the decimal mark. In imperial mode the stored metres are
         * converted to feet and rounded before comparing: 1000 becomes 3281, so entering 3281
         * returns null, while 3300 returns 1005.84 metres.
         */
        fun parseAltitude(value: String, existing: Double?, current: ResortInfoCurrent): Double? {
            val isImperial = current.imperial
            val doubleValue = value.trim().replace(',', '.').toDoubleOrNull() ?: return null
            val curDoubleValue = existing?.let {
                if (isImperial) {
                    it / 0.3048
                } else {
                    it
                }
            }?.roundToInt()?.toDouble()

            return if (doubleValue != curDoubleValue) {
                if (isImperial) {
                    doubleValue * 0.3048
                } else {
                    doubleValue
                }
            } else {
                null
            }
        }

        /**
         * Returns the count only if it parses and differs from existing; a null existing makes any
         * number count as a change.
         */
        fun parseRunCount(existing: Long?, value: String): Int? {
            val intValue = value.trim().toIntOrNull()
            if (intValue != null && intValue.toLong() != existing) {
                return intValue
            } else {
                return null
            }
        }

        fun normalizeWebsite(value: String): String? {
            val trimmed = value.trim()
            if (trimmed.isEmpty()) {
                return null
            }
            // A bare host such as example.com has no scheme as given, so the https-prefixed form
            // is tried next; the first form with both a scheme and a host wins.
            val candidates = listOf(trimmed, "https://$trimmed")
            candidates.forEach {
                val uri = runCatching { URI(it) }.getOrNull() ?: return@forEach
                val scheme = uri.scheme
                val host = uri.host
                if (scheme != null && !host.isNullOrEmpty()) {
                    return it
                }
            }
            return null
        }
    }
}
