package app.logbook.search

import app.util7.fuzzyMatch

object TextMatcher {
  val MOUNTAIN_REGEX = Regex("\\bm(?:t\\.?|ount(?:ain)?s?)(?![a-z])", RegexOption.IGNORE_CASE)
  val WHITESPACE_REGEX = "\\s+".toRegex()

  fun matchScore(keyword: String, query: String): Int {
    val s1 = fuzzyMatch(keyword, query)?.first ?: 0
    // Normalises "mount", "mountain", "mt." and similar forms to "mt" so differently spelled names
    // still match.
    val k2 = MOUNTAIN_REGEX.replace(keyword, "mt")
    val q2 = MOUNTAIN_REGEX.replace(query, "mt")
    val s2 = fuzzyMatch(k2, q2)?.first ?: 0
    // The better score of raw and normalised comparison wins; zero means no match.
    return maxOf(s1, s2)
  }

  fun matchesAllWords(text: String, query: String): Boolean {
    val words = query.split(WHITESPACE_REGEX).filter { it.isNotBlank() }
    // An empty or blank query matches nothing rather than everything.
    if (words.isEmpty()) return false

    val targetWords = text.split(WHITESPACE_REGEX).filter { it.isNotBlank() }

    // Each query word must find at least one word that matches
    return words.all { word ->
      targetWords.any { targetWord ->
        matchScore(targetWord, word) > 0
      }
    }
  }
}
