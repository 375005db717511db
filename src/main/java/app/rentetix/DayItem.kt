package app.rentetix

import app.model.Sport
import java.time.LocalDate

/**
 * Durations are Double and runCount is Long; checked state drives selection.
 */
data class DayItem(
    val id: String,
    val day: LocalDate,          // Date of the entry
    val locationName: String,    // Display name of location
    val locationIds: Set<String>,
    val activityIds: List<String>,
    val isChecked: Boolean,
    val runImageRes: Int,        // Drawable resource for run icon
    val sportType: Sport,        // Sport type for this entry
    val runDuration: Double,
    val liftDuration: Double,
    val totalDuration: Double,
    val runCount: Long,
    val isBackcountry: Boolean
) {
    /**
     * Returns a new item; the original is unchanged, since data class fields are read-only.
     */
    fun copyWithChecked(checked: Boolean) = copy(isChecked = checked)
}
