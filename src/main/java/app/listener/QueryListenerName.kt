// SQLDelight's query listener under the name the app's query code gives it.
package app.listener

typealias QueryListener = app.cash.sqldelight.Query.Listener
