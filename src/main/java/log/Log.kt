package log

/** The app's log (see app.logging.Logger2) under the names the sync jobs use. */
object Log : app.logging.Logger2()

/** The app's log (see app.logging.Logger2). */
object AppLog : app.logging.Logger2()
