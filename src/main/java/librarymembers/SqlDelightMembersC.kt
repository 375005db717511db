// A member of SQLDelight's prepared statement that the code calls by its short name, besides those
// in SqlDelightMembers: g binds bytes (the polygon blobs). It sits in librarymembers (not in
// kotlin.*, which Robolectric loads outside its sandbox), so callers import librarymembers.*.
@file:Suppress("FunctionName", "unused")
@file:JvmName("SqlDelightMembersC")

package librarymembers

import app.cash.sqldelight.db.SqlPreparedStatement

/** bindBytes */
fun SqlPreparedStatement.g(index: Int, bytes: ByteArray?) = bindBytes(index, bytes)
