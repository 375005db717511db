package app.search

/** A selected place-chip filter. */
data class PlaceFilter(
val type: String,
val id: String,
val label: String,
)
