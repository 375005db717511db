package app.log

/**
 * The app's logger under the short package some files import: the same logger as
 * app.logging.AppLog (log, logger, instance and its debug/info/warn/error members). Java files
 * name app.logging.AppLog (Java cannot see this alias).
 */
typealias AppLog = app.logging.AppLog
