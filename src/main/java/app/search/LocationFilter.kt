/*
 * Holds a country and an optional state for filtering by location.
 */
package app.search

data class LocationFilter(
    val country: String,
    val state: String?,
)
