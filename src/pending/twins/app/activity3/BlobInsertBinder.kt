/*
 * Binds a key, a value, a timestamp and a list to a prepared statement at indexes 0 to 3. The list
 * is serialized to bytes by the ListBlobEncoder behind the converter's TagResolver.
 */
package app.activity3

import app.cash.sqldelight.db.SqlPreparedStatement
import app.codec.TagResolver
import kotlin.Unit

class BlobInsertBinder(
    val key: String,
    val value: String,
    val timestamp: Long,
    val converter: ObjectQuery,
    val items: List<Any?>,
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        val stmt = input as SqlPreparedStatement
        stmt.bindString(0, key)
        stmt.bindString(1, value)
        stmt.bindLong(2, timestamp)
        stmt.bindBytes(3, ((converter.value as TagResolver).delegate as ListBlobEncoder).serialize(items) as ByteArray)
        return Unit
    }
}
