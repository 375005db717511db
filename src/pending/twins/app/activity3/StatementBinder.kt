/*
 * Binds one row's seven values to a prepared statement at indexes 0 to 6. Names, indexing labels
 * and payload are encoded through the adapters of the given EventQueries, and null names or labels
 * bind as null.
 */
package app.activity3

import librarymembers.*
import com.zalmetix.slopes.vo.LocalizedNames

class StatementBinder(val name: String, val key: String, val updatedAt: Long, val names: LocalizedNames?, val code: String?, val statementParams: List<Any?>?, val queries: EventQueries, val payload: List<Any?>) :
    (z2.g) -> Unit {
    override fun invoke(statement: z2.g) {
        statement.a(0, this@StatementBinder.name)
        statement.a(1, key)
        statement.c(2, updatedAt)
        statement.a(3, names?.let { names -> queries.adapters.names.encode(names) })
        statement.a(4, code)
        // The result of the labels adapter is cast to String before binding.
        statement.a(5, statementParams?.let { statementParams -> queries.adapters.indexingLabels.encodeValue(statementParams) as String })
        statement.f(6, queries.adapters.payload.encode(payload))
    }
}
