// SQLDelight's query factory under its short name: c_2.a(identifier, queryKeys, driver, fileName,
// label, query, mapper) makes a Query.
@file:Suppress("ClassName", "unused")

package t1

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

object c_2 {
    /** Query(identifier, queryKeys, driver, fileName, label, query, mapper) */
    @JvmStatic
    fun <RowType : Any> a(
        identifier: Int,
        queryKeys: Array<out String>,
        driver: SqlDriver,
        fileName: String,
        label: String,
        query: String,
        mapper: (SqlCursor) -> RowType,
    ): Query<RowType> = Query(identifier, queryKeys, driver, fileName, label, query, mapper)
}
