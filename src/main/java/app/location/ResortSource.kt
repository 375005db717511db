package app.location

/** The current-resort source the record view model takes: the [ResortManager]. */
typealias ResortSource = ResortManager
