package com.zalmetix.slopes.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * A query with parameters: [sql] is run with [parameters] values bound by [binder], and listeners
 * of [tables] are told when one of them changes.
 */
internal class BoundQuery<out T : Any>(
  private val identifier: Int?,
  private val tables: Array<String>,
  private val driver: SqlDriver,
  private val fileName: String,
  private val label: String,
  private val sql: String,
  private val parameters: Int,
  private val binder: SqlPreparedStatement.() -> Unit,
  mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
  override fun addListener(listener: Query.Listener) {
    driver.addListener(*tables, listener = listener)
  }

  override fun removeListener(listener: Query.Listener) {
    driver.removeListener(*tables, listener = listener)
  }

  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      driver.executeQuery(identifier, sql, mapper, parameters, binder)

  override fun toString(): String = "$fileName:$label"
}
