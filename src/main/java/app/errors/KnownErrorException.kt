package app.errors

/** A failure the app recognises; sheets show their generic known-error message for it. */
open class KnownErrorException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
