/*
 * Resort search entry with a title and an optional country and state.
 */
package app.search

data class SearchResort(
    val title: String,
    val country: String?,
    val state: String?,
)
