package app.log

/** The app's logger under the name some files import (the same as [AppLog]: d/i/w/e/error). */
typealias Logger = app.logging.AppLog
