// The shared time conversions (app.util.DurationConverter) under the name these callers import from app.conversion.
package app.conversion

typealias DurationConverter = app.util.DurationConverter
