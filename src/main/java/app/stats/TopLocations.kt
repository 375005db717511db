package app.stats

/**
 * The overall summary's places visited: each country by the days spent at its resorts (most
 * first; resorts without a country count in none), then every resort by its days (most first,
 * ties in the order of the name [resortName] gives it).
 */
fun buildTopLocations(resorts: List<Location>, visitCounts: Map<String, Long>, resortName: (Any?) -> Any?): List<PlaceVisit> {
    val countries = resorts.groupBy { it.country?.takeUnless { code -> code.isBlank() } }
        .mapNotNull { (code, inCountry) -> code?.let { Country(it, inCountry.sumOf { r -> visitCounts[r.id] ?: 0L }) } }
        .sortedByDescending { it.days }
    val places = resorts
        .sortedWith(compareByDescending<Location> { visitCounts[it.id] ?: 0L }.thenBy { resortName(it) as? String })
        .map { Resort(it.id, it.logo, visitCounts[it.id] ?: 0L) }
    return countries + places
}
