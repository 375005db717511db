package app.logbook

/** The manual-day screen's state ([logbook.CreateManualState]) under the name its updaters import. */
typealias CreateManualState = logbook.CreateManualState
