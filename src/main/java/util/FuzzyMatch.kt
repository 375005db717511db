package util

import app.util.ScoreTable
import app.util.fuzzyMatch as fuzzyMatchOf

/**
 * Fuzzy-matches [query] against [text] (case-insensitively and with diacritics folded, the better
 * of the two): the match table and the score, or null when a character of the query can't be
 * matched. A blank query matches with score 0.
 */
fun fuzzyMatch(text: String, query: String): Pair<ScoreTable, Int>? =
    text.fuzzyMatchOf(query)?.let { (score, table) -> table to score }
