// SQLDelight's driver types under the names the app's query code gives them (Java callers name
// the SQLDelight classes themselves).
package app.sql

typealias SqlDriver = app.cash.sqldelight.db.SqlDriver
typealias SqlStatement = app.cash.sqldelight.db.SqlPreparedStatement
typealias Cursor2 = app.cash.sqldelight.db.SqlCursor
