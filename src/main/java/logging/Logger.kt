package logging

/**
 * The app's log (see app.logging.Logger2). Reached through any of its shared names (log, logger, instance, shared, tree,
 * forest), which all lead to the one writer.
 */
open class Logger : app.logging.Logger2() {
    companion object : Logger() {
        @JvmField val log: Logger = this
        @JvmField val logger: Logger = this
        @JvmField val instance: Logger = this
        @JvmField val shared: Logger = this
        @JvmField val tree: Logger = this
        @JvmField val forest: Logger = this
        @JvmField val INSTANCE: Logger = this

        @JvmStatic fun getLog(): Logger = this
        @JvmStatic fun getLogger(): Logger = this
    }
}
