/*
 * A label paired with a count, the count held as text.
 */
package app.stats

data class Info(val label: String, val count: String)
