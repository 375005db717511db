// The one-argument callback with a kind (app.trip.ui.BoundCallback) under the name the highlights callers import from package callbacks.
package callbacks

typealias BoundCallback = app.trip.ui.BoundCallback
