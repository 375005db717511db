/*
 * A resort visit: resort id, optional logo URL and day count.
 */
package app.stats

data class Resort(val id: String, val logoUrl: String?, val days: Long) : PlaceVisit()
