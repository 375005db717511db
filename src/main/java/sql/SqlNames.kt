// SQLDelight's driver types under the names the query code in this package's callers gives them.
package sql

typealias SqlDriver = app.cash.sqldelight.db.SqlDriver
typealias SqlStatement = app.cash.sqldelight.db.SqlPreparedStatement
typealias SqlCursor = app.cash.sqldelight.db.SqlCursor
