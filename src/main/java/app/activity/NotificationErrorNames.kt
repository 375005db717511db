// The server errors under the names the notification actions test them by (see ApiException.from).
package app.activity

/** The server could not be reached. */
typealias NetworkError = NetworkException

/** The server failed (a 5xx answer). */
typealias ServerError = ActiveValue

/** The action is gone (410): it was taken already or has expired. */
typealias ActionNoLongerAvailable = ReadyValue
