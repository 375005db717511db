package app.sql

import app.cash.sqldelight.Query

/** A SQLDelight query of untyped rows, as app.ipc2.ParcelUtils.createQuery builds it. */
typealias Query2 = Query<Any>

/** SQLDelight's query factory in the argument order createQuery passes; no file name gives "". */
fun Query2(
    identifier: Int,
    queries: Array<String>,
    driver: SqlDriver,
    fileName: String?,
    label: String,
    query: String,
    mapper: (SqlCursor) -> Any,
): Query2 = Query(identifier, queries, driver, fileName.orEmpty(), label, query, mapper)
