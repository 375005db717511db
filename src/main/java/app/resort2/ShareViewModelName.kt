package app.resort2

/** The share screen's view model (over this package's ShareState) under the name its share cards give it. */
typealias ShareViewModel = ResortViewModel
