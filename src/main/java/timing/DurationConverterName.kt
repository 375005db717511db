// The shared time conversions (app.util.DurationConverter) under the name these callers import from timing.
package timing

typealias DurationConverter = app.util.DurationConverter
