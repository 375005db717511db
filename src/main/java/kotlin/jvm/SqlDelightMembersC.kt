// A member of SQLDelight's prepared statement that the code calls by its short name, besides
// those in SqlDelightMembers: g binds bytes (the polygon blobs). It sits in kotlin.jvm, a package
// every Kotlin file imports by default, so the callers reach it without an import.
@file:Suppress("FunctionName", "unused")
@file:JvmName("SqlDelightMembersC")

package kotlin.jvm

import app.cash.sqldelight.db.SqlPreparedStatement

/** bindBytes */
fun SqlPreparedStatement.g(index: Int, bytes: ByteArray?) = bindBytes(index, bytes)
