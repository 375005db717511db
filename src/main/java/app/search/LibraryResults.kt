/*
 * Groups the library rows found for a query, with an optional scope.
 */
package app.search

data class LibraryResults(
    val query: String,
    val kind: SearchScope?,
    val rows: List<LibraryRow>,
)
