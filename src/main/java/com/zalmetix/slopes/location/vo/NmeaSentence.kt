package com.zalmetix.slopes.location.vo

import java.util.Locale

/**
 * Splits an NMEA sentence into its comma-separated fields; only the
 * geoid height of GGA sentences is read.
 */
class NmeaSentence(sentence: String) {
    private val nameParts = sentence.split(",")
    /**
     * The sentence type is matched case-insensitively anywhere in the first field.
     */
    private val isGGA = nameParts.firstOrNull()?.uppercase(Locale.US)?.contains("GGA") ?: false

    fun getGeoIdHeight(): Double? {
        // Field 11 is the twelfth comma-separated field; an empty or absent field returns null,
        // while non-numeric text throws NumberFormatException.
        if (isGGA && nameParts.size > 11 && nameParts[11].isNotEmpty()) {
            return nameParts[11].toDouble()
        }
        return null
    }
}
