package app.radar

import app.filter.FilterOption

/**
 * What the map search's info sheets ask of the search (app.profile.ResortSearchPresenter): apply
 * a filter token (opening the search the first time), or put a query into the search field.
 */
interface ResortSearchContract {
    fun selectFilter(filter: FilterOption, firstOpen: Boolean)

    fun setQuery(query: String)
}
