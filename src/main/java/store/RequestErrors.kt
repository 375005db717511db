package store

/** A call to the server failed before it gave an answer; [message] tells why. */
class RequestException(message: String?) : Exception(message)

/** The server answered, but not with the value asked for. */
class ValueError private constructor(message: String) : Exception(message) {
    companion object {
        /** An unsuccessful status or a missing body. */
        @JvmField
        val ERROR = ValueError("The server's answer held no usable value")
    }
}
