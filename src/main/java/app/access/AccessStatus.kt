package app.access

/** The trial and temporary access records' name for the premium status. */
typealias AccessStatus = app.records.AppUtils
