/*
 * A country visit: its country code and the number of days.
 */
package app.stats

data class Country(val code: String, val days: Long) : PlaceVisit()
