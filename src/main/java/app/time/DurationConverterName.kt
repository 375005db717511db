// The shared time conversions (app.util.DurationConverter) under the name these callers import from app.time.
package app.time

typealias DurationConverter = app.util.DurationConverter
