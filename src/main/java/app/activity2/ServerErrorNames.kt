// The API errors for a server fault (ApiException.from: 500..599 and 503), as the sync actions here
// name them.
package app.activity2

/** 500..599 other than 503. */
typealias ServerException = app.activity.ActiveValue

/** 503: the server is down for maintenance. */
typealias ServerOfflineException = app.activity.LoadingValue
