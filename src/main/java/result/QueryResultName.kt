package result

/** SQLDelight's query result under the name the generated query classes give it. */
typealias QueryResult<T> = app.cash.sqldelight.db.QueryResult<T>
