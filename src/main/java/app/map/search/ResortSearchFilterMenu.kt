/*
 * One filter menu: its section kind, its options and the current pick, or null when nothing is
 * picked.
 */
package app.map.search

import app.filter.FilterOption

data class ResortSearchFilterMenu(
    val kind: SearchSectionType,
    val options: List<FilterOption>,
    val selected: FilterOption?,
)
