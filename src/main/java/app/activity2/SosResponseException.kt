package app.activity2

/**
 * An SOS API response whose body was missing or could not be decoded.
 */
class SosResponseException(message: String) : ApiException(message) {
    /** The default-arguments form the compiled callers use: only the message is kept; flags has no effect. */
    constructor(message: String, flags: Int) : this(message)
}
