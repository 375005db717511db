// Members of SQLDelight's driver, statement and cursor that the code calls by their short names
// (SqlDriver, SqlPreparedStatement and SqlCursor). The statement's
// binds are chosen by the value's type. They sit in librarymembers (not in kotlin.*, which
// Robolectric loads outside its sandbox), so callers import librarymembers.*.
@file:Suppress("FunctionName", "unused", "UNCHECKED_CAST")
@file:JvmName("SqlDelightMembers")

package librarymembers

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

/** execute(identifier, sql, binders) */
fun SqlDriver.i(identifier: Int?, sql: String, binders: (SqlPreparedStatement.() -> Unit)?): QueryResult<Long> =
    execute(identifier, sql, 0, binders)

/** execute(identifier, sql, binders), with the binders given as a function object. */
fun SqlDriver.i(identifier: Int?, sql: String, binders: Any?): QueryResult<Long> =
    execute(identifier, sql, 0, binders as (SqlPreparedStatement.() -> Unit)?)

/** executeQuery(identifier, sql, mapper, parameters, binders) */
fun <R> SqlDriver.r(identifier: Int?, sql: String, mapper: (SqlCursor) -> QueryResult<R>, parameters: Int, binders: Any?): QueryResult<R> =
    executeQuery(identifier, sql, mapper, parameters, binders as (SqlPreparedStatement.() -> Unit)?)

/** executeQuery(identifier, sql, mapper, parameters, binders) */
fun <R> SqlDriver.m(identifier: Int?, sql: String, mapper: (SqlCursor) -> QueryResult<R>, parameters: Int, binders: Any?): QueryResult<R> =
    executeQuery(identifier, sql, mapper, parameters, binders as (SqlPreparedStatement.() -> Unit)?)

/** addListener(queryKeys, listener) */
fun SqlDriver.g(queryKeys: Array<String>, listener: Query.Listener) = addListener(*queryKeys, listener = listener)

/** removeListener(queryKeys, listener) */
fun SqlDriver.w(queryKeys: Array<String>, listener: Query.Listener) = removeListener(*queryKeys, listener = listener)

/** removeListener(queryKeys, listener) */
fun SqlDriver.x(queryKeys: Array<String>, listener: Query.Listener) = removeListener(*queryKeys, listener = listener)

// The statement's binds.
fun SqlPreparedStatement.a(index: Int, value: String?) = bindString(index, value)
fun SqlPreparedStatement.g(index: Int, value: String?) = bindString(index, value)
fun SqlPreparedStatement.c(index: Int, value: Long?) = bindLong(index, value)
fun SqlPreparedStatement.d(index: Int, value: Long?) = bindLong(index, value)
fun SqlPreparedStatement.d(index: Int, value: Double?) = bindDouble(index, value)
fun SqlPreparedStatement.e(index: Int, value: Double?) = bindDouble(index, value)
fun SqlPreparedStatement.f(index: Int, value: Double?) = bindDouble(index, value)
fun SqlPreparedStatement.h(index: Int, value: Boolean?) = bindBoolean(index, value)

// The cursor's reads.
fun SqlCursor.b(index: Int): ByteArray? = getBytes(index)
fun SqlCursor.c(index: Int): Long? = getLong(index)
fun SqlCursor.e(index: Int): String? = getString(index)

// The forms the app's query classes call: the tables as an array, the binders as a function object
// (their kind-selected binder classes).
fun SqlDriver.addListener(queryKeys: Array<String>, listener: Query.Listener) = addListener(*queryKeys, listener = listener)

fun SqlDriver.removeListener(queryKeys: Array<String>, listener: Query.Listener) = removeListener(*queryKeys, listener = listener)

fun <R> SqlDriver.executeQuery(identifier: Int?, sql: String, mapper: (SqlCursor) -> QueryResult<R>, parameters: Int, binders: Any?): QueryResult<R> =
    executeQuery(identifier, sql, mapper, parameters, binders as (SqlPreparedStatement.() -> Unit)?)

fun SqlDriver.execute(identifier: Int?, sql: String, parameters: Int, binders: Any?): QueryResult<Long> =
    execute(identifier, sql, parameters, binders as (SqlPreparedStatement.() -> Unit)?)
