/*
 * Pairs a resort name with its visit count.
 */
package app.stats

data class TopLocation(val resortName: String, val visits: Long)
