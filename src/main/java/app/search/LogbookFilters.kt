/*
 * Holds the logbook's active filters as an immutable data class whose defaults mean no filter is
 * set. It can report whether the whole set is untouched, or whether the chip for one filter type
 * is on.
 */
package app.search

import app.records.SportType
import app.records.TrackSource

/** The active filters for the logbook list. */
data class LogbookFilters(
    val season: SeasonFilter? = null,
    val sport: SportType? = null,
    val conditions: Set<ConditionFilter> = emptySet(),
    val location: LocationFilter? = null,
    val resort: ResortFilter? = null,
    val friendIds: Set<String> = emptySet(),
    val source: TrackSource? = null,
    val favorite: Boolean = false) {
  /**
   * Relies on data-class equality, so this is true only when every field still equals its default.
   */
  val isDefault: Boolean
    get() = this == LogbookFilters()

  /**
   * The when is exhaustive over SearchFilterType, so adding a constant fails compilation until a
   * branch is added here.
   */
  fun isChipActive(chip: SearchFilterType): Boolean =
      when (chip) {
        SearchFilterType.SEASON -> season != null
        SearchFilterType.SPORT -> sport != null
        SearchFilterType.CONDITIONS -> conditions.isNotEmpty()
        SearchFilterType.LOCATION -> location != null
        SearchFilterType.RESORT -> resort != null
        SearchFilterType.FRIENDS -> friendIds.isNotEmpty()
        SearchFilterType.SOURCE -> source != null
        SearchFilterType.FAVORITE -> favorite
      }
}
