// The shared time conversions (app.util.DurationConverter) under the name these callers import from time.
package time

typealias DurationConverter = app.util.DurationConverter
