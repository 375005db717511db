// A resort's offline-map state (app.records.MapState and its failed state) under the names the resort
// screens give it here.
package app.model

typealias Result2 = app.records.MapState

typealias Failure = app.records.Failure

/** A resort's offline-map state, as the offline-maps settings name it. */
typealias MapStatus = app.records.MapState
