// Timber under the short names the code uses in package he (d_2.a is Timber's Forest, with the
// short method names of Ze.b_2), and as a Logger with named levels.
@file:Suppress("ClassName", "unused")

package he

import timber.log.Timber

/** Timber: [a] is the Forest. */
class d_2 private constructor() {
    companion object {
        @JvmField
        val a: Ze.b_2 = Ze.b_2.INSTANCE
    }
}

/** A Timber logger: tag() sets the tag of the next log() (a debug message). */
class Logger {
    private var nextTag: String? = null

    fun tag(tag: String) {
        nextTag = tag
    }

    fun log(message: String?, vararg args: Any?) {
        val tag = nextTag
        nextTag = null
        if (tag != null) Timber.tag(tag)
        Timber.d(message, *args)
    }

    companion object {
        @JvmStatic
        fun error(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    }
}

object LoggerHolder {
    @JvmField
    val logger: Logger = Logger()
}

/** Timber with named levels. */
object Logger3 {
    @JvmStatic
    fun info(message: String?, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun warn(message: String?, vararg args: Any?) = Timber.w(message, *args)

    @JvmStatic
    fun warn(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)

    @JvmStatic
    fun error(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
}
