package app.search

/** A resort row together with what it is part of. */
data class KnownResort(
    val row: ResortRow,
    val partOf: String?,
)
