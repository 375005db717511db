package app.log

/** The app's logger (d, i, w, e, ...) under the short package the location filter imports. */
typealias Logger = app.logging.Logger
