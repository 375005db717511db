package app.search

/**
 * A library item row of the search results. type, color and icon may be null.
 */
data class LibraryRow(
    val id: String,
    val name: String,
    val type: String?,
    val color: String?,
    val icon: String?,
    val collections: List<String>,
    val frame: List<String>,
)
