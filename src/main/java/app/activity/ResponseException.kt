package app.activity

/** A server reply the app cannot use although the call succeeded (a body missing, ...); [code] is the HTTP status, 0 when none applies. */
class ResponseException(message: String?, val code: Int) : ApiException(message)
