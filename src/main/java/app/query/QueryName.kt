// SQLDelight's query under the name the app's query code gives it.
package app.query

typealias Query<RowType> = app.cash.sqldelight.Query<RowType>
