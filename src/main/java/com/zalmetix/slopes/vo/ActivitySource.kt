package com.zalmetix.slopes.vo

/**
 * Where an activity came from. Raw values are stored in the database; the JSON string is the
 * server's form.
 */
enum class ActivitySource(override val rawValue: Int, val jsonStringValue: String) : RawRepresentable<Int> {
    SAMPLE(-1, "sample"),
    UNKNOWN(0, "unknown"),
    SLOPES(1, "slopes"),
    IMPORT_GPX(2, "gpx"),
    IMPORT_SKIZ(3, "skiz"),
    PREVIEW(4, "unknown"),
    WATCH(5, "slopes_watch"),
    ONLINE(6, "unknown"),
    MANUAL(7, "slopes_manual"),
    ANDROID(8, "slopes_android"),
    IMPORT_GARMIN(9, "garmin"),
    IMPORT_IKON(10, "ikon");

    /** Sample, preview and online activities are not the user's own recordings. */
    val belongsToUser: Boolean
        get() = this != SAMPLE && this != PREVIEW && this != ONLINE

    /** The source as the analytics events report it: the app's own recordings all report as "Slopes". */
    val analyticsName: String
        get() = when (this) {
            SLOPES, MANUAL, ANDROID, WATCH -> "Slopes"
            IMPORT_GPX -> "GPX"
            IMPORT_SKIZ -> "SKIZ"
            ONLINE -> "Online"
            SAMPLE -> "Sample"
            else -> "Unknown"
        }

    companion object {
        /** The source with this JSON string, or null when the string names none. */
        fun fromJsonString(value: String?): ActivitySource? =
            if (value == null || value == "unknown") null else entries.firstOrNull { it.jsonStringValue == value }
    }
}
