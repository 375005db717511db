package app.logbook.edit

/** The compare-runs screen's state. */
typealias CompareRunsState = app.dispatch2.CompareRunsState
