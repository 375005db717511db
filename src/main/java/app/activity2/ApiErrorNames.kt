// The API errors (app.activity, ApiException.from) under the names this package's callers give them.
package app.activity2

/** The call could not reach the server or read its answer. */
typealias NetworkException = app.activity.NetworkException

/** The server answered without the body the call needs (message, HTTP code). */
typealias MissingBodyException = app.activity.TimezoneResponseException

/** The API error base (app.activity). */
typealias ApiException = app.activity.ApiException

/** A 422 with the server's message and field details (app.activity.DetailedError). */
typealias ErrorWithDetails = app.activity.DetailedError
