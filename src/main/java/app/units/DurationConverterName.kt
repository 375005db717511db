// The shared time conversions (app.util.DurationConverter) under the name these callers import from app.units.
package app.units

typealias DurationConverter = app.util.DurationConverter
