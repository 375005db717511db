package app.search

/**
 * Every field defaults to empty, so LogbookData() is the no-data state.
 */
internal data class LogbookData(
  val recordings: List<Recording> = emptyList(),
  val trips: List<Trip> = emptyList(),
  val seasonsById: Map<String, Season> = emptyMap(),
  val resortsById: Map<String, Resort> = emptyMap(),
)
