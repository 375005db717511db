/*
 * When invoked, writes one row's fourteen values to statement indices 0 to 13. Structured fields
 * are encoded through the adapters on queries.adapter, and queries itself is never written.
 */
package app.db

import librarymembers.*
import app.records.Resort
import com.zalmetix.slopes.vo.LocalizedNames

class LocalizedRecordBinder(
    val id: String?,
    val version: String?,
    val length: Long,
    val description: String?,
    val localizedNames: LocalizedNames?,
    val queries: LocalizedRecordQueries,
    val region: Resort.Region,
    val difficulty: String?,
    val notes: String?,
    val website: String?,
    val extra: String?,
    val tags: List<*>?,
    val labels: List<*>?,
    val thumbnails: List<*>,
    val layers: List<*>,
) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        // Any argument that is not a J2.h_2 fails this cast before index 0 is written.
        val statement = it as J2.h_2
        statement.a(0, id)
        statement.a(1, this.version)
        statement.d(2, length)
        statement.a(3, description)
        val localizedNames = this.localizedNames
        val queries = this.queries
        // localizedNames, tags and labels are encoded only when non-null and are written as null
        // otherwise. region, thumbnails and layers are non-nullable and are always encoded.
        statement.a(4, if (localizedNames != null) queries.adapter.localizedNamesAdapter.encode(localizedNames) else null)
        val adapter = queries.adapter
        statement.a(5, adapter.regionAdapter.encode(region))
        statement.a(6, difficulty)
        statement.a(7, notes)
        statement.a(8, website)
        statement.a(9, extra)
        val tags = this.tags
        statement.a(10, if (tags != null) adapter.tagsAdapter.encode(tags) else null)
        val labels = this.labels
        statement.a(11, if (labels != null) adapter.labelsAdapter.encode(labels) else null)
        statement.g(12, adapter.thumbnailsAdapter.encode(thumbnails))
        statement.g(13, adapter.layersAdapter.encode(layers))
        return Unit
    }
}
