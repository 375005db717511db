/*
 * Pairs an optional start value with an optional end value; either may be null.
 */
package app.map4

data class StartEnd(val start: Double?, val end: Double?)
