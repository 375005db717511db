package app.display

/** The window's layout mode and pane width (account.WorkerFactory's helpers) under the name the info sheets read them by. */
typealias ScreenLayout = account.WorkerFactory
