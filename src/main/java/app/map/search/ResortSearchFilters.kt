/*
 * Search filters, split into standalone toggle options and a list of menus.
 */
package app.map.search

import app.filter.FilterOption

data class ResortSearchFilters(
    val toggles: List<FilterOption>,
    val menus: List<ResortSearchFilterMenu>,
)
