package app.activity

/** The server refused the values sent (422); [errors] lists what it said about them. */
class ValidationException(message: String, val errors: List<String>) : ApiException(message)
