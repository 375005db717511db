package app.util4

/**
 * The app's log (see app.logging.Logger2). Reached through any of its shared names (log, logger, instance, shared, tree,
 * forest), which all lead to the one writer.
 */
open class AppLog : app.logging.Logger2() {
    companion object : AppLog() {
        @JvmField val log: AppLog = this
        @JvmField val logger: AppLog = this
        @JvmField val instance: AppLog = this
        @JvmField val shared: AppLog = this
        @JvmField val tree: AppLog = this
        @JvmField val forest: AppLog = this
        @JvmField val INSTANCE: AppLog = this

        @JvmStatic fun getLog(): AppLog = this
        @JvmStatic fun getLogger(): AppLog = this
    }
}
