/*
 * Pairs an API error message with an optional map of named details.
 */
package app.activity

class DetailedError(
    message: String,
    val details: Map<String, Any?>?
) : ApiException(message)
