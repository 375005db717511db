package logging

/**
 * The app's log (see app.logging.Logger2). Reached through any of its shared names (log, logger, instance, shared, tree,
 * forest), which all lead to the one writer.
 */
open class Logger3 : app.logging.Logger2() {
    companion object : Logger3() {
        @JvmField val log: Logger3 = this
        @JvmField val logger: Logger3 = this
        @JvmField val instance: Logger3 = this
        @JvmField val shared: Logger3 = this
        @JvmField val tree: Logger3 = this
        @JvmField val forest: Logger3 = this
        @JvmField val INSTANCE: Logger3 = this

        @JvmStatic fun getLog(): Logger3 = this
        @JvmStatic fun getLogger(): Logger3 = this
    }
}
