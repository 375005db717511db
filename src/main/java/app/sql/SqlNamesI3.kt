package app.sql

/** SQLDelight's driver and cursor under the names the app.db query classes give them. */
typealias DatabaseDriver = app.cash.sqldelight.db.SqlDriver
typealias SqlCursor = app.cash.sqldelight.db.SqlCursor
