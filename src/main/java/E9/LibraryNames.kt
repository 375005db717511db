// Helpers under the short name E9.j_2 the code calls: g makes the NullPointerException that
// RxJava's subscribe throws for a failure in subscribeActual; n joins two strings.
@file:Suppress("ClassName", "unused", "UNUSED_PARAMETER")

package E9

object j_2 {
    @JvmStatic
    fun g(error: Throwable, reported: Throwable, message: String, cause: Throwable): NullPointerException =
        NullPointerException(message).apply { initCause(cause) }

    @JvmStatic
    fun n(prefix: String, suffix: String?): String = prefix + suffix
}
