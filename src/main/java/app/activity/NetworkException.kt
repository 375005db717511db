package app.activity

/** The call could not reach the server or read its answer (no connection, timeout); [message] tells why. */
class NetworkException(message: String?) : ApiException(message)
