// The app's log (app.logging.Logger2) under the name the sync downloads give it.
package app.translation

typealias Logger2 = app.logging.Logger2
