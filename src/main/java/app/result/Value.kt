// SQLDelight's query result value under the name the db.query copies of its Query use.
package app.result

typealias Value<T> = app.cash.sqldelight.db.QueryResult.Value<T>
