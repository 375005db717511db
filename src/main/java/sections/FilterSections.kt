package sections

import app.filter.FilterOption
import app.map.search.ResortSearchFilterMenu
import app.map.search.SearchSectionType

/**
 * One filter menu of the map search sheet: its [options], with the one that is among the active
 * [tokens] as the selection (null when none is).
 */
fun buildSection(
    tokens: List<FilterOption>,
    kind: SearchSectionType,
    options: List<FilterOption>,
): ResortSearchFilterMenu = ResortSearchFilterMenu(kind, options, options.firstOrNull { it in tokens })
