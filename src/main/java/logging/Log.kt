package logging

/** The app's log (the one writer of [AppLog]) under the name the deep link and trip code use. */
open class Log : AppLog() {
    companion object : Log() {
        @JvmField val log: Log = this
        @JvmField val tree: Log = this
    }
}
