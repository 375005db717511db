/*
 * Trims each value, then drops blank values and any value whose lowercase form is in the stopword
 * set.
 */
package app.logbook.search

internal object SearchUtils {
  fun filterValues(values: List<String>, stopwords: LinkedHashSet<String>): List<String> {
    return values.map { it.trim() }
      .filter { it.isNotBlank() && it.lowercase() !in stopwords }
  }

  val EMPTY_IDS = setOf(
    "00000000-0000-0000-0000-000000000000",
    "00000000-0000-0000-0000-000000000001",
  )
}
