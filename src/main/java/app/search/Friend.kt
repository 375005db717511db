/*
 * A search filter that selects a friend by ID and carries the display name.
 */
package app.search

data class Friend(
    val id: String,
    val name: String,
) : SearchFilter
