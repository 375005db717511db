package app.search

/**
 * matchKnown returns these unchanged from each KnownResort. type, color and icon may be null.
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
