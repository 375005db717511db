/*
 * Wraps a SeasonFilter so it can serve as a SearchFilter value.
 */
package app.search

data class Season(val filter: SeasonFilter) : SearchFilter
