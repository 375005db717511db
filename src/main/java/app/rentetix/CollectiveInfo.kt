/*
 * Pairs a collective's id and name with a deduplicated set of resort ids.
 */
package app.rentetix

data class CollectiveInfo(
    val id: String,
    val name: String,
    val resortIds: Set<String>,
)
