package app.search

/**
 * Tokenize the query, drop empty tokens and normalize the rest, then keep the
 * rows of the given category whose normalized name contains every token.
 *
 * The rows returned are sorted by name case-insensitively.
 *
 * @param rows all library rows
 * @param query user-entered query string
 * @param category restrict matches by category, when non-null
 */
fun filterPlaces(
rows: List<LibraryRow>,
query: String,
category: SearchScope?,
): LibraryResults {
// Split the query into tokens and normalize each
val needles = SearchText.WHITESPACE
.split(query)
.filter { it.isNotEmpty() }
.map { SearchText.normalizeForSearch(it) }
// Rows with a null type count as COLLECTIONS, and any unrecognised type counts as PLACES.
val filteredRows = rows.filter { row ->
if (category != null) {
val rowCategory = when (row.type) {
null -> SearchScope.COLLECTIONS
"route" -> SearchScope.ROUTES
"area" -> SearchScope.AREAS
else -> SearchScope.PLACES
}
if (rowCategory != category) return@filter false
}
return@filter true
}
val results = filteredRows.filter { row ->
val name = SearchText.normalizeForSearch(row.name)
// A blank query gives no needles, and all() on an empty list is true, so every row in scope
// matches.
return@filter needles.all { needle -> name.contains(needle) }
}.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { row -> row.name })
// The query is passed back as entered, not normalized.
return LibraryResults(query = query, kind = category, rows = results)
}
