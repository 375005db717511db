// Timber under the short names the code uses: d_2.a is Timber's Forest, whose calls the code
// makes by short names (b_2): a debug, f info, l warn, b error, with a Throwable first: m/n warn,
// c/d error.
@file:Suppress("ClassName", "unused")

package Ze

import timber.log.Timber

/** Timber's Forest, with the short method names. */
open class b_2 {
    fun a(message: String?, vararg args: Any?) = Timber.d(message, *args)

    fun f(message: String?, vararg args: Any?) = Timber.i(message, *args)

    fun l(message: String?, vararg args: Any?) = Timber.w(message, *args)

    fun m(t: Throwable?) = Timber.w(t)

    fun n(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)

    fun b(message: String?, vararg args: Any?) = Timber.e(message, *args)

    fun c(t: Throwable?) = Timber.e(t)

    fun d(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)

    companion object {
        @JvmField
        val INSTANCE = b_2()
    }
}

/** Timber: [a] is the Forest. */
class d_2 private constructor() {
    companion object {
        @JvmField
        val a: b_2 = b_2.INSTANCE
    }
}

/** The app's log, Timber's Forest. */
object AppLog {
    @JvmField
    val log: b_2 = b_2.INSTANCE
}
