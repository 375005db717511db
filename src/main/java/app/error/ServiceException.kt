package app.error

/**
 * Abstract base exception whose message is taken from an optional character sequence.
 */
abstract class ServiceException(type: String, message: CharSequence?) :
    Exception(message?.toString()) {
    companion object {
        /**
         * Compile-time constant, so each use is inlined at its call site.
         */
        const val DEFAULT_CODE = 0
    }
}
