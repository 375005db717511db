/*
 * Text helpers: a fuzzy in-order matcher scored in a FuzzyMatrix, parsers that fold an
 * ISO-8601-style period into one unit, accent-insensitive matching, and an export file-name
 * cleaner. The matching helpers lower-case with Locale.ROOT and call stripAccents, which
 * decomposes to NFD and drops combining marks.
 */
package app.util7

import android.os.Build
import app.matrix.FuzzyMatrix
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern

private val durationPattern = Pattern.compile("([-+]?)P(?:([-+]?[0-9]+)Y)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)W)?(?:([-+]?[0-9]+)D)?",
    Pattern.CASE_INSENSITIVE)
private val diacriticsPattern = Regex("\\p{InCombiningDiacriticalMarks}+")
private val unsafeCharsPattern = Regex("""[^\x20-\x7E]|[$+<=>^`|~/\\?%*"]""")

val deviceName: String =
    "${Build.MANUFACTURER} ${Build.MODEL}".split(" ").joinToString(" ") { it.replaceFirstChar { c -> c.titlecase() } }

/**
 * Returns null when any pattern character cannot be placed in order in the token. Otherwise it
 * returns the best last-row score and the matrix, whose cells are stored row by row with
 * token.length cells per pattern character.
 */
fun fuzzyMatch(token: String, pattern: String): Pair<Int, FuzzyMatrix>? {
    val matrix = FuzzyMatrix(token.length, pattern.length) // match scores per pattern character and token position
    if (pattern.isBlank()) {
        // always match with 0 if pattern is blank:
        return Pair(0, matrix)
    }
    pattern.toCharArray().forEachIndexed { pi, pc ->
        // restrict search to positions starting after last match:
        val previous = if (pi == 0) -1 else matrix.row(pi - 1).indexOfFirst { it != null }
        var matched = false
        token.toCharArray().drop(previous + 1).forEachIndexed { ti, tc ->
            // overall offset is previous position + 1 (see drop call) + ti:
            val p0 = previous + ti + 1
            if (pc == tc) {
                // Each gap column costs one point, so adjacent letters score higher: in token
                // "abc", pattern "ab" scores 1 + 1 = 2 while "ac" scores (1 - 1) + 1 = 1.
                val score = if (pi > 0) {
                    // best score of the previous row before p0, reduced by the gap to p0, plus 1
                    var bestPrevious = Int.MIN_VALUE
                    for (column in 0 until p0) {
                        val cell = matrix.cells[(pi - 1) * token.length + column]
                        if (cell != null) {
                            bestPrevious = maxOf(bestPrevious, cell - (p0 - column - 1))
                        }
                    }
                    bestPrevious + 1
                } else {
                    // first letter: score 1
                    1
                }
                matrix.cells[pi * token.length + p0] = score
                matched = true
            }
        }
        if (!matched) return null
    }
    val best = matrix.row(pattern.length - 1).filterNotNull().maxOrNull() ?: return null
    return Pair(best, matrix)
}

/**
 * Only the year group is read; a string that does not fully match, or a number too large for Int,
 * gives 0.
 */
fun parseDurationYears(value: String): Int {
    val matcher = durationPattern.matcher(value)
    if (matcher.matches()) {
        val yearsStr = matcher.group(2)
        if (yearsStr != null)
            return yearsStr.toIntOrNull() ?: 0
    }
    return 0
}

/**
 * Folds years into months and ignores weeks and days, so "P1Y2M" gives 12 + 2 = 14.
 */
fun parseDurationMonths(value: String): Int {
    val matcher = durationPattern.matcher(value)
    if (matcher.matches()) {
        val yearsStr = matcher.group(2)
        val monthsStr = matcher.group(3)
        if (yearsStr != null || monthsStr != null) {
            val years = yearsStr?.toIntOrNull() ?: 0
            val months = monthsStr?.toIntOrNull() ?: 0
            return 12 * years + months
        }
    }
    return 0
}

/**
 * Uses 52 weeks a year and 4 a month, so "P1Y2M3W" gives 52 + 8 + 3 = 63.
 */
fun parseDurationWeeks(value: String): Int {
    val matcher = durationPattern.matcher(value)
    if (matcher.matches()) {
        val yearsStr = matcher.group(2)
        val monthsStr = matcher.group(3)
        val weeksStr = matcher.group(4)
        if (yearsStr != null || monthsStr != null || weeksStr != null) {
            val years = yearsStr?.toIntOrNull() ?: 0
            val months = monthsStr?.toIntOrNull() ?: 0
            val weeks = weeksStr?.toIntOrNull() ?: 0
            return 52 * years + 4 * months + weeks
        }
    }
    return 0
}

/**
 * Uses 365 days a year, 30 a month and 7 a week, so "P1Y2M" gives 365 + 60 = 425.
 */
fun parseDurationDays(value: String): Int {
    val matcher = durationPattern.matcher(value)
    if (matcher.matches()) {
        val yearsStr = matcher.group(2)
        val monthsStr = matcher.group(3)
        val weeksStr = matcher.group(4)
        val daysStr = matcher.group(5)
        if (yearsStr != null || monthsStr != null || weeksStr != null || daysStr != null) {
            val years = yearsStr?.toIntOrNull() ?: 0
            val months = monthsStr?.toIntOrNull() ?: 0
            val weeks = weeksStr?.toIntOrNull() ?: 0
            val days = daysStr?.toIntOrNull() ?: 0
            return 365 * years + 30 * months + 7 * weeks + days
        }
    }
    return 0
}

/**
 * The accent-stripped result wins only with a strictly higher score, so a tie or a failed stripped
 * match falls back to the plain lower-cased match.
 */
fun String.bestFuzzyMatch(pattern: String): Pair<Int, FuzzyMatrix>? {
    val lower1 = fuzzyMatch(lowercase(Locale.ROOT), pattern.lowercase(Locale.ROOT))
    val lower2 = fuzzyMatch(lowercase(Locale.ROOT).stripAccents(), pattern.lowercase(Locale.ROOT).stripAccents())
    return when {
        lower2 != null && lower2.first > (lower1?.first ?: Int.MIN_VALUE) -> lower2
        else -> lower1
    }
}

/**
 * Matches any word that starts with the given word, not only whole words: the leading space lets
 * "Café Noir" match "noi" and "cafe". A blank word never matches.
 */
fun String.containsWordIgnoreCase(word: String): Boolean {
    val anchor = word.trim().lowercase(Locale.ROOT).stripAccents()
    if (anchor.isEmpty()) return false
    val source = lowercase(Locale.ROOT).let { " ${it.stripAccents()}" }
    return source.contains(" $anchor", ignoreCase = false)
}

fun String.stripAccents(): String =
    Normalizer.normalize(this, Normalizer.Form.NFD).replace(diacriticsPattern, "")

val String.toExportFileName: String
    get() {
        // From Android Q the shared transliterator is used under a lock on its holder; older
        // versions only strip accents.
        val transliterated = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            synchronized(AsciiTransliterator) {
                AsciiTransliterator.transliterator.transliterate(this)
            }
        } else {
            stripAccents()
        }
        // Colons become underscores, and characters outside printable ASCII or in the reserved set
        // are removed. Trimming again after the 200-character cut removes spaces or dots the cut
        // exposes, and an empty result becomes "Export".
        val noUnsafeChars = unsafeCharsPattern.replace(transliterated.replace(':', '_'), "")
            .trim(' ', '.')
            .take(200)
            .trim(' ', '.')
        return if (noUnsafeChars.isEmpty()) "Export" else noUnsafeChars
    }
