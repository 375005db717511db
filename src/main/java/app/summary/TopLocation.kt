/*
 * Pairs a resort name with its number of visits.
 */
package app.summary

data class TopLocation(
    val resortName: String,
    val visits: Long
)
