package verification

/** The error a failed window extension check throws in STRICT mode. */
class VerificationException(message: String) : Exception(message)
