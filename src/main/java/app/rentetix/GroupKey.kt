/*
 * Key that pairs a local day with a location name for grouping activities.
 */
package app.rentetix

import java.time.LocalDate

data class GroupKey(
    val day: LocalDate,
    val locationName: String,
)
