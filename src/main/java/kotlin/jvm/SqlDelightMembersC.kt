// Members of SQLDelight's driver, statement and cursor that the code calls by their short names.
// They forward to SQLDelight's own members. They sit in kotlin.jvm, a package every Kotlin file
// imports by default, so the callers reach them without an import.
@file:Suppress("FunctionName", "unused")
@file:JvmName("SqlDelightMembersC")

package kotlin.jvm

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

// SqlDriver
/** execute(identifier, sql, 0, binders): runs one statement; [binders] fills its parameters. */
fun SqlDriver.i(identifier: Int?, sql: String, binders: (SqlPreparedStatement.() -> Unit)?): QueryResult<Long> =
    execute(identifier, sql, 0, binders)
/** addListener(queryKeys, listener) */
fun SqlDriver.g(queryKeys: Array<out String>, listener: Query.Listener) = addListener(*queryKeys, listener = listener)

// SqlPreparedStatement
/** bindString */
fun SqlPreparedStatement.a(index: Int, string: String?) = bindString(index, string)
/** bindLong */
fun SqlPreparedStatement.d(index: Int, long: Long?) = bindLong(index, long)
/** bindDouble */
fun SqlPreparedStatement.f(index: Int, double: Double?) = bindDouble(index, double)
/** bindBytes */
fun SqlPreparedStatement.g(index: Int, bytes: ByteArray?) = bindBytes(index, bytes)
/** bindBoolean */
fun SqlPreparedStatement.h(index: Int, boolean: Boolean?) = bindBoolean(index, boolean)

// SqlCursor
/** getBoolean */
fun SqlCursor.a(index: Int): Boolean? = getBoolean(index)
/** getBytes */
fun SqlCursor.b(index: Int): ByteArray? = getBytes(index)
/** getDouble */
fun SqlCursor.c(index: Int): Double? = getDouble(index)
/** getLong */
fun SqlCursor.d(index: Int): Long? = getLong(index)
/** getString */
fun SqlCursor.e(index: Int): String? = getString(index)
