// SQLDelight's driver types under the names the query code imports from package driver.
package driver

typealias SqlDriver = app.cash.sqldelight.db.SqlDriver
typealias SqlStatement = app.cash.sqldelight.db.SqlPreparedStatement
typealias SqlCursor = app.cash.sqldelight.db.SqlCursor
