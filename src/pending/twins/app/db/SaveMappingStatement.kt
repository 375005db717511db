/*
 * Binds one collection save as six positional parameters, 0 through 5, in constructor order,
 * encoding the item reference, the id list and the payload through the adapters held by settings.
 */
package app.db

import app.resort.model.ItemRef
import app.sql.SqlStatement

internal class SaveMappingStatement(
    private val collectionId: String,
    private val name: String,
    private val timestamp: Long,
    private val settings: CollectionFeatureQueries,
    private val encoder: ItemRef,
    private val featureIds: List<String?>?,
    private val payload: List<FeatureCollectionEntry?>,
) : Function1<SqlStatement, Unit> {

    override fun invoke(statement: SqlStatement) {
        statement.bindString(0, collectionId)
        statement.bindString(1, name)
        statement.bindLong(2, timestamp)
        val adapters = settings.adapters
        statement.bindString(3, adapters.itemAdapter.encode(encoder))
        // A null featureIds list binds null instead of calling encodeList.
        statement.bindString(4, featureIds?.let { adapters.idsAdapter.encodeList(it) })
        statement.bindBytes(5, adapters.payloadAdapter.toDbValue(payload))
    }
}
