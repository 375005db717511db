/*
 * Maps a raw string to the matching ActionSort entry, or DEFAULT when none matches.
 */
package app.library

object SortTypeParser {
    fun fromRaw(raw: String): ActionSort {
        for (entry in ActionSort.entries) {
            if (entry.raw == raw) return entry
        }
        return ActionSort.DEFAULT
    }
}
