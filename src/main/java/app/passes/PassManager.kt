package app.passes

/** Another name of the access model that the start path builds (app.feedback.PassStatusManager). */
typealias PassManager = app.feedback.PassStatusManager
