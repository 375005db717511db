package app.search

/** Location ids that stand for no real resort (the placeholder ids), left out of a day's places. */
object ResortRequest2 {
    val ignoredLocationIds: Set<String> = setOf(
        "00000000-0000-0000-0000-000000000000",
        "00000000-0000-0000-0000-000000000001",
    )
}
