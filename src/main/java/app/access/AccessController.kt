package app.access

/** The screens' name for the access model (pass and premium state). */
typealias AccessController = app.feedback.PassStatusManager
