package listener

/** SQLDelight's query listener under the name the generated query classes give it. */
typealias Listener = app.cash.sqldelight.Query.Listener
