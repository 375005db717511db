package searchtoken

import app.filter.Condition

/**
 * The info sheet content a filter picked on the search's first open asks for: it brings no view of
 * its own, so any info sheet shown closes and the search sheet behind it lists the filter's results
 * (the search selection of the info sheet's MultiLambda kind 11, which opens the search sheet fully).
 * It comes from the search, not the map, so it does not keep the sheet's state.
 */
class ViewHelper : Condition() {
    override fun isSatisfied(): Boolean = false
}
