// The account's access state and premium states (app.records) under the names this package's
// callers give them.
package app.model

typealias AccessState = app.records.AccessState

typealias Expired = app.records.Expired

typealias SubscribedUntil = app.records.SubscribedUntil
