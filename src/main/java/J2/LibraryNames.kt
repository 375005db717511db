// SQLDelight under the short names the code uses: g is the SqlDriver, h_2 a prepared statement,
// a_2 a cursor (their members the code calls by short names are in librarymembers.SqlDelightMembers).
@file:Suppress("ClassName", "unused")

package J2

typealias g = app.cash.sqldelight.db.SqlDriver
typealias h_2 = app.cash.sqldelight.db.SqlPreparedStatement
typealias a_2 = app.cash.sqldelight.db.SqlCursor
typealias AndroidSqliteDriver = app.cash.sqldelight.driver.android.AndroidSqliteDriver
