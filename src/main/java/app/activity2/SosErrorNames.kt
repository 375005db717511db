// The API errors (app.activity, ApiException.from) under the names the SOS follow-up gives them.
package app.activity2

/** 409: the SOS share runs on another device (app.activity's ConflictException). */
typealias SosSessionException = app.activity.PendingValue

/** 410: the server no longer has the SOS share (app.activity's ExpiredException). */
typealias SosNetworkException = app.activity.ReadyValue
