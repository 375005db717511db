/*
 * Matches a query against known resorts by exact, case-insensitive whole words, and lists the
 * resort ids of a trip that are still active at an instant.
 */
package app.search

import java.time.Duration
import java.time.Instant
import java.util.Locale

object SearchUtils2 {

    fun matchKnown(query: String, known: List<KnownResort>): List<ResortRow> {
        val terms = tokenize(query)
        // A blank query returns no matches rather than every resort.
        if (terms.isEmpty()) return emptyList()
        val matched = known.filter { resort ->
            val tokens = tokenize("${resort.partOf.orEmpty()} ${resort.row.name}")
            // A name spelled with "mountain" or "mt." also matches the other spellings of mount.
            val variants = if (tokens.any { it == "mountain" || it == "mt." }) {
                tokens + MOUNTAIN_ALIASES
            } else {
                tokens
            }
            // A resort matches when any of its tokens equals any query term; for example, the
            // query "mount" matches "Mt. Baker" through the aliases.
            variants.any { token -> terms.any { term -> token == term } }
        }
        return matched.map { it.row }
    }

    fun destinationsActiveAt(
        trip: TripStops,
        instant: Instant,
    ): List<String> {
        // Keeps destinations that are not nil resorts and that have no end or end strictly after
        // instant, so a stop ending exactly at instant is dropped.
        return trip.destinations
            .filter { !it.isNilResort }
            .filter { it.end == null || it.end > instant }
            .map { it.resortId }
    }

    val MAX_AGE = Duration.ofDays(30L)

    private fun tokenize(value: String): List<String> {
        // Empty tokens are removed because split returns a leading "" when value starts with
        // whitespace.
        return WHITESPACE.split(value.lowercase(Locale.ROOT)).filter { it.isNotEmpty() }
    }

    private val MOUNTAIN_ALIASES: List<String> = listOf("mt", "mountain", "mt.", "mount")

    private val WHITESPACE: Regex = Regex("\\s+")
}

/** The search screens call the resort matching rules by this name. */
typealias ResortMatcher = SearchUtils2
