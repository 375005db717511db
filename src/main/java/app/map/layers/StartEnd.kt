/*
 * Pairs a start and end value, either of which may be null.
 */
package app.map.layers

data class StartEnd(val start: Double?, val end: Double?)
