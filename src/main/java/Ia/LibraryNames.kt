package Ia

/**
 * An error nothing could take any more (the consumer had cancelled, or there was none), wrapping the
 * original as its cause; what the error hook gets in place of an error that is not a programming fault.
 */
class e_2(message: String, cause: Throwable) : IllegalStateException(message, cause)
