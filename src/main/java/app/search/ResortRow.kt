package app.search

/** One resort row in the search results. */
data class ResortRow(
    val id: String,
    val name: String,
    val subtitle: String?,
    val logoUrl: String?,
    val isClosed: Boolean,
)
