package search

import app.search.ResortRow
import app.search.SearchTextUtils
import com.zalmetix.slopes.db.Resort

/** Finds the resorts the user has been to whose name matches the typed query. */
object RecentResortMatcher {
    /** The visited resorts whose name (or one of its words) starts with the query; none for a blank query. */
    fun match(query: String, visited: List<*>): List<ResortRow> {
        val normalized = SearchTextUtils.normalize(query.trim())
        if (normalized.isEmpty()) return emptyList()
        return visited.filterIsInstance<Resort>()
            .filter { SearchTextUtils.matchesQuery(it.localizedNames.defaultName, normalized) }
            .map(::toRow)
    }

    /** The resort as a result row. */
    fun toRow(resort: Resort): ResortRow = ResortRow(
        id = resort.id,
        name = resort.localizedNames.defaultName,
        subtitle = resort.location_name,
        logoUrl = resort.logo,
        isClosed = false,
    )
}
