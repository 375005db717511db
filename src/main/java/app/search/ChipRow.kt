package app.search

/**
 * The chip row as pure derived data: equality decides whether the bar is rebuilt.
 */
data class ChipRow(
  val category: SearchSource,
  val logbook: List<FilterChipSpec>,
  val resorts: List<ResortChipSpec>,
  val libraryKind: SearchScope?
)
