package app.util

import android.os.Build
import grid.Grid
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern

/**
 * Each cell holds the best score of a match ending there, or null where no match ends; cells are
 * read as cells[row * width + column].
 */
typealias ScoreTable = Grid<Int?>

/**
 * Group 1 is the overall sign and is never read by the converters below; groups 2 to 5 hold the
 * signed year, month, week and day counts.
 */
val periodPattern: Pattern = Pattern.compile(
    "([-+]?)P(?:([-+]?[0-9]+)Y)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)W)?(?:([-+]?[0-9]+)D)?",
    Pattern.CASE_INSENSITIVE
)

/**
 * Each space-separated word gets an upper-case first letter, so "google Pixel 7" becomes "Google
 * Pixel 7".
 */
val deviceName: String =
    "${Build.MANUFACTURER} ${Build.MODEL}".split(" ").joinToString(separator = " ") {
        it.replaceFirstChar { ch -> ch.uppercase() }
    }

/**
 * Fuzzy-matches the given needle against this string, once case-insensitively and once with
 * diacritics removed (in-combining-form), and keeps the better of the two results. The raw match
 * table is exposed for the caller to interpret the match if desired. This uses O(mn) space and
 * O(mn^2) execution time.
 *
 * @return The score together with its match table if possible, otherwise null */
fun String.fuzzyMatch(needle: String): Pair<Int, ScoreTable>? {
    val lcSource = this.lowercase(Locale.ROOT)
    val lcNeedle = needle.lowercase(Locale.ROOT)
    val matched = fuzzyScore(lcSource, lcNeedle)
    val foldSource = Normalizer.normalize(this.lowercase(Locale.ROOT), Normalizer.Form.NFD)
        .replace(diacriticsPattern, "")
    val foldNeedle = Normalizer.normalize(needle.lowercase(Locale.ROOT), Normalizer.Form.NFD)
        .replace(diacriticsPattern, "")
    val foldMatched = fuzzyScore(foldSource, foldNeedle)

    // The folded result wins only on a strictly higher score; a null result counts as the lowest
    // possible score, so a null folded result never beats the plain match.
    return when ((foldMatched?.first ?: Int.MIN_VALUE) > (matched?.first ?: Int.MIN_VALUE)) {
        true -> foldMatched
        false -> matched
    }
}

/** Generates a score and the match table for the given source text and needle, or null when a
 * character of the needle cannot be matched. */
fun fuzzyScore(source: String, needle: String): Pair<Int, ScoreTable>? {
    // Row width of the table; every flat index below is multiplied by this.
    val x = source.length

    // Generate the match table (with all cells empty)
    val scores = ScoreTable(x, needle.length)

    // When the needle is blank, everything is a match
    if (needle.isBlank()) {
        // A blank needle scores 0 with an all-empty table, so callers reading the last row must
        // not expect any filled cell.
        return 0 to scores
    }

    // Iterate over each row to match (one row for each char of the needle string)
    for (y in needle.toCharArray().indices) {
        val nch = needle[y]

        // Find what column the previous row indicates for the staring point for position calculation
        var previousOffset = -1
        // Matching starts after the first filled column of the previous row, which keeps the
        // needle's characters in source order.
        if (y != 0) {
            val previousRow = scores.row(y - 1)
            for (coord in previousRow.indices) {
                if (previousRow[coord] != null) {
                    previousOffset = coord
                    break
                }
            }
        }

        // Iterate over every character in the source string past the offset in the previous row
        var found = false
        // The index restarts at 0 after the drop, so it is shifted back into source columns.
        for ((index, ch) in source.toCharArray().drop(previousOffset + 1).withIndex()) {
            // Compute the offset into scores for the given character position
            var posOffset = index + previousOffset + 1

            if (nch == ch) {
                found = true

                // A first-row match scores 1 wherever it lies, so leading gaps cost nothing.
                var score = 1

                if (y > 0) {
                    // Look back over the previous row for the best prefix score
                    var maxPrefix = Int.MIN_VALUE
                    // Each earlier match in the previous row loses one point per skipped source
                    // character; a prefix two columns back at score 3 gives 3 - 1 = 2 here.
                    for (j in 0..<posOffset) {
                        val prefix = scores.cells[(y - 1) * x + j]
                        if (prefix != null) {
                            val penalty = posOffset - j - 1
                            maxPrefix = maxOf(maxPrefix, prefix - penalty)
                        }
                    }

                    // The maximum score for the given prefix (score 1 for the char being matched) plus
                    // the prefix score from to the given row to compute the score for the current position
                    score = maxPrefix + score
                }

                // Only matching cells are written; the rest stay null and mark unreachable
                // positions.
                scores.cells[y * x + posOffset] = score
            }
        }

        // If the current row didn't find a match, then the result is a non-match
        if (!found) {
            // Returning early here leaves later rows empty, so no partial table ever reaches a
            // caller.
            return null
        }
    }

    // The best score in the last row is the score of the match
    return scores.row(needle.length - 1).filterNotNull().maxOrNull()?.let { it to scores }
}

/**
 * Converts a value according to the ISO-8601 period format to a count in days. Only the [D], [W],
 * [M] and [Y] period markers are supported.
 *
 * @returns Number of days represented by the given period */
fun periodToDays(value: String): Int = periodPattern.matcher(value).let { matcher ->
    when (matcher.matches()) {
        // Smaller units fold into the largest one present using fixed lengths: a year is 365 days,
        // a month 30, a week 7, so P1Y2M gives 425.
        true -> when (val y = matcher.group(2)?.toIntOrNull()) {
            null -> when (val m = matcher.group(3)?.toIntOrNull()) {
                null -> when (val w = matcher.group(4)?.toIntOrNull()) {
                    // Reached only when no year, month or week count is present.
                    null -> when (val d = matcher.group(5)?.toIntOrNull()) { // y/m/w == null
                        null -> 0
                        else -> d
                    }
                    else -> w * 7 + (matcher.group(5)?.toIntOrNull() ?: 0)
                }
                else -> m * 30 +
                    (matcher.group(4)?.toIntOrNull() ?: 0) * 7 +
                    (matcher.group(5)?.toIntOrNull() ?: 0)
            }
            else -> y * 365 +
                (matcher.group(3)?.toIntOrNull() ?: 0) * 30 +
                (matcher.group(4)?.toIntOrNull() ?: 0) * 7 +
                (matcher.group(5)?.toIntOrNull() ?: 0)
        }
        // Text that does not match the whole pattern, or holds an out-of-range count, yields 0
        // rather than an error.
        false -> 0
    }
}

/**
 * Converts a value according to the ISO-8601 period format to a count in weeks. Only the [W],
 * [M] and [Y] period markers are supported.
 *
 * @returns Number of weeks represented by the given period */
fun periodToWeeks(value: String) = periodPattern.matcher(value).let { matcher ->
    when (matcher.matches()) {
        // Days are ignored; a year is 52 weeks and a month 4, so P1Y1M3W gives 59.
        true -> when (val y = matcher.group(2)?.toIntOrNull()) {
            null -> when (val m = matcher.group(3)?.toIntOrNull()) {
                null -> matcher.group(4)?.toIntOrNull() ?: 0
                else -> m * 4 + (matcher.group(4)?.toIntOrNull() ?: 0)
            }
            else -> y * 52 +
                (matcher.group(3)?.toIntOrNull() ?: 0) * 4 +
                (matcher.group(4)?.toIntOrNull() ?: 0)
        }
        false -> 0
    }
}

/**
 * Converts a value according to the ISO-8601 period format to a count in months. Only the [M]
 * and [Y] period markers are supported.
 *
 * @returns Number of months represented by the given period */
fun periodToMonths(value: String) = periodPattern.matcher(value).let { matcher ->
    when (matcher.matches()) {
        // Weeks and days are ignored; P2Y3M gives 27.
        true -> when (val y = matcher.group(2)?.toIntOrNull()) {
            null -> matcher.group(3)?.toIntOrNull() ?: 0
            else -> y * 12 + (matcher.group(3)?.toIntOrNull() ?: 0)
        }
        false -> 0
    }
}

/**
 * Converts a value according to the ISO-8601 period format to a count in years. Only the [Y]
 * period markers is supported.
 *
 * @returns Number of years represented by the given period */
fun periodYears(value: String) = periodPattern.matcher(value).let { matcher ->
    when (matcher.matches()) {
        // Every smaller unit is ignored, so P11M gives 0.
        true -> when (val y = matcher.group(2)?.toIntOrNull()) {
            null -> 0
            else -> y
        }
        false -> 0
    }
}

/**
 * After NFD decomposition accents are separate combining marks; removing them maps "é" to "e".
 */
val diacriticsPattern = "\\p{InCombiningDiacriticalMarks}+".toRegex()
