package app.logbook.edit

/** The compare-runs screen's state (the older copy of this package waits in src/pending/twins). */
typealias CompareRunsState = app.dispatch2.CompareRunsState
