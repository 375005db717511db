// The app's log (app.logging.Logger3) under the name these callers import from app.log.
package app.log

typealias Logger3 = app.logging.Logger3
