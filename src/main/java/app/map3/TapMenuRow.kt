package app.map3

import app.map4.TapCandidate

/** One row of the map's tap menu. */
data class TapMenuRow(
    val candidate: TapCandidate,
    val icon: Int,
    val tint: Int?,
    val title: String?,
    val fallbackTitle: Int?,
    val redacted: Boolean = false,
    val tintArgb: Int? = null,
) {
    /** The row's own tint colour (ARGB), under the name the adapter reads. */
    val tintColor: Int?
        get() = tintArgb
}
