/*
 * Navigation entry for a past search: when it ran, its query text and its resort list. Equality
 * comes from the data class, and only the text form is replaced.
 */
package app.filter

import java.time.Instant

data class RecentSearch(
    val timestamp: Instant,
    val query: String,
    val resortIds: List<String>
) : NavigationItem() {

    override fun toString(): String {
        return "Recent(timestamp=" + timestamp + ", query=" + query + ", resortIds=" + resortIds + ")"
    }
}
