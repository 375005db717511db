/*
 * Converts HTML-like text to plain text by passing one working string through a fixed order of
 * regex replacements. It unwraps CDATA and removes comments, declarations, processing instructions
 * and style or script blocks. It then turns break-like tags into newlines, deletes the remaining
 * tags, decodes entities and tidies whitespace.
 */
package gpx

object HtmlUtils {
    val cdataRegex = Regex("<!\\[CDATA\\[(.*?)]]>", RegexOption.DOT_MATCHES_ALL)

    val commentRegex = Regex("<!--.*?-->", RegexOption.DOT_MATCHES_ALL)
    val declarationRegex = Regex("<![^>]*>")
    val processingInstructionRegex = Regex("<\\?.*?\\?>", RegexOption.DOT_MATCHES_ALL)

    val styleBlockRegex =
        Regex("<style\\b[^>]*>.*?</style>", setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE))
    val scriptBlockRegex =
        Regex("<script\\b[^>]*>.*?</script>", setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE))

    val lineBreakTagRegex =
        Regex("<\\s*(?:br|/p|/div|/li|/h[1-6]|/tr|/td|/th|/blockquote)\\b[^>]*>", RegexOption.IGNORE_CASE)
    val tagRegex = Regex("<[^>]+>")

    val decimalEntityRegex = Regex("&#(\\d+);")
    val hexEntityRegex = Regex("&#[xX]([0-9a-fA-F]+);")
    val whitespaceRegex = Regex("[ \\t\u00A0]+")

    val namedEntities = listOf(
        Pair("&nbsp;", " "),
        Pair("&lt;", "<"),
        Pair("&gt;", ">"),
        Pair("&quot;", "\""),
        Pair("&apos;", "'"),
        Pair("&#39;", "'"),
        Pair("&hellip;", "…"),
        Pair("&mdash;", "—"),
        Pair("&ndash;", "–")
    )

    /**
     * Text with no '<' and no '&' is returned untouched, not even trimmed; any other text comes
     * back with each line trimmed and blank lines dropped, e.g. "<p>Hi</p>\n\n<p>there</p>" gives
     * "Hi\nthere".
     */
    fun stripHtml(value: String): String {
        if (!value.contains('<') && !value.contains('&')) {
            return value
        }

        var working = cdataRegex.replace(value) { result ->
            result.destructured.component1()
        }
        // Runs before the generic tag pass, which would stop at the first '>' and leave " b -->"
        // of "<!-- a > b -->" behind as text.
        working = commentRegex.replace(working, " ")
        working = declarationRegex.replace(working, " ")
        working = processingInstructionRegex.replace(working, " ")
        working = styleBlockRegex.replace(working, " ")
        working = scriptBlockRegex.replace(working, " ")
        // Must come before tag deletion, so "a<br>b" keeps two lines while "<b>x</b>y" becomes
        // "xy".
        working = lineBreakTagRegex.replace(working, "\n")
        // Entities are decoded only after this step, so escaped markup such as "&lt;b&gt;" is not
        // stripped and ends up as the literal text "<b>".
        working = tagRegex.replace(working, "")

        // Overflowing or invalid code points decode to an empty string, e.g. "&#233;" gives "é"
        // and "&#99999999999;" gives "".
        working = decimalEntityRegex.replace(working) { result ->
            val codePoint = result.destructured.component1().toIntOrNull()
            codePoint.codePointToString().orEmpty()
        }
        // Hex form, e.g. "&#x41;" gives "A".
        working = hexEntityRegex.replace(working) { result ->
            val codePoint = result.destructured.component1().toIntOrNull(16)
            codePoint.codePointToString().orEmpty()
        }

        namedEntities.forEach { (entity, replacement) ->
            working = working.replace(entity, replacement)
        }
        // Decoded last so that "&amp;lt;" ends up as the literal text "&lt;"
        working = working.replace("&amp;", "&")
        // Collapses spaces, tabs and no-break spaces (including those decoded from "&nbsp;") into
        // one space, leaving newlines for the split below.
        working = whitespaceRegex.replace(working, " ")

        return working
            .split('\n')
            .map { line -> line.trim() }
            .filter { line -> line.isNotEmpty() }
            .joinToString("\n")
    }

    /**
     * Null for a null receiver or for a value outside the Unicode range; supplementary code points
     * give a two-char surrogate pair.
     */
    fun Int?.codePointToString(): String? {
        val codePoint = this ?: return null
        if (!Character.isValidCodePoint(codePoint)) {
            return null
        }
        return String(Character.toChars(codePoint))
    }
}
