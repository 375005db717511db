package app.activity2

/**
 * An SOS API response whose body was missing or could not be decoded.
 */
class SosResponseException(message: String) : ApiException(message)
