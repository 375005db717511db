// The shared time conversions (app.util.DurationConverter) under the name these callers import from app.util2.
package app.util2

typealias DurationConverter = app.util.DurationConverter
