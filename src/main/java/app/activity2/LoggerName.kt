// The app's log under the name this package's callers give it without an import.
package app.activity2

typealias Logger3 = app.logging.Logger3
