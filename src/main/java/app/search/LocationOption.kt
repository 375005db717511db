/*
 * Lists one country with the states that can be picked under it.
 */
package app.search

data class LocationOption(
    val country: String,
    val states: List<String>,
)
