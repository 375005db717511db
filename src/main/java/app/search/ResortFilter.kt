package app.search

/** A selected resort-list chip filter. */
data class ResortFilter(
val title: String,
val resortIds: Set<String>,
)
