package app.util

/**
 * The app's logger under the package the paper trail maps' download imports it from: the same logger
 * as app.logging.AppLog (log and its debug/warn/error/exception members).
 */
typealias AppLog = app.logging.AppLog
