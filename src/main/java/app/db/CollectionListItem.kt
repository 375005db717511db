/*
 * Carries one collection list row with its feature count; equality comes from the data class,
 * while toString uses the query name.
 */
package app.db

import java.time.Instant

data class CollectionListItem(
    val id: String,
    val name: String,
    val hidden: Boolean,
    val created_at: Instant,
    val touched_at: Double?,
    val feature_count: Long,
) {
    override fun toString(): String =
        "SelectCollectionsForList(id=$id, name=$name, hidden=$hidden, created_at=$created_at, touched_at=$touched_at, feature_count=$feature_count)"
}
