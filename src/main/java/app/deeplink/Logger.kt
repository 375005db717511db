package app.deeplink

/**
 * The file log tree's logger: a java.util.logging logger of its own (not registered with the
 * LogManager, so it has no parent and writes only to the handlers the tree adds).
 */
class Logger : java.util.logging.Logger("app.deeplink.FileLogTree", null)
