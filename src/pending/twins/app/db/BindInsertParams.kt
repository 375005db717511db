/*
 * Binds four insert parameters to a SQL statement: tag, label and updatedAt directly, then items
 * encoded to bytes through the ValueConverters held by encoder's adapter.
 */
package app.db

import app.cancel.OneArgFunction
import app.codec.CodecWrapper
import app.data.convert.ValueConverters
import app.sql.SqlStatement

class BindInsertParams(
    val tag: String,
    val label: String,
    val updatedAt: Long,
    val encoder: ContextHolder,
    val items: List<Any?>,
) : OneArgFunction {

    override fun invoke(execute: Any?): Any? {
        val statement = execute as SqlStatement
        statement.bindString(0, tag)
        statement.bindString(1, label)
        statement.bindLong(2, updatedAt)
        // Both casts fail with ClassCastException unless the adapter is a CodecWrapper holding
        // ValueConverters.
        val codec = encoder.adapter as CodecWrapper
        val converters = codec.value as ValueConverters
        statement.bindBytes(3, converters.encode(items) as ByteArray)
        return Unit
    }
}
