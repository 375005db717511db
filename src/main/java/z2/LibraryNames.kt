// SQLDelight under the short names the code uses: f is the SqlDriver, g a prepared statement,
// a_2 a cursor (their members the code calls by short names are in librarymembers.SqlDelightMembers).
@file:Suppress("ClassName", "unused")

package z2

typealias f = app.cash.sqldelight.db.SqlDriver
typealias g = app.cash.sqldelight.db.SqlPreparedStatement
typealias a_2 = app.cash.sqldelight.db.SqlCursor
typealias SqlDriver = app.cash.sqldelight.db.SqlDriver
typealias SqlCursor = app.cash.sqldelight.db.SqlCursor
