// SQLDelight's query listener under the name the app's query code gives it.
package flow.stages

typealias QueryListener = app.cash.sqldelight.Query.Listener
