// RxJava's (2) wrapping of a failed subscribe, under the name the code uses in package errors.
@file:Suppress("unused", "UNUSED_PARAMETER")

package errors

object ExceptionUtils {
    /**
     * The NullPointerException that RxJava's subscribe throws for a failure in subscribeActual,
     * carrying [message] and caused by [cause].
     */
    @JvmStatic
    fun wrapSubscribeError(error: Throwable, reported: Throwable, message: String, cause: Throwable): NullPointerException =
        NullPointerException(message).apply { initCause(cause) }

    /** The string forms of [parts] joined with nothing between them (a null part gives "null"). */
    @JvmStatic
    fun concat(vararg parts: Any?): String = buildString { parts.forEach { append(it) } }

    /** One step of a hash code over a Float: (hash + value's hash) * multiplier. */
    @JvmStatic
    fun combineFloat(hash: Int, value: Float, multiplier: Int): Int = (hash + value.hashCode()) * multiplier
}
