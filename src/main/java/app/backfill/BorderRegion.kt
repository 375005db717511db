/*
 * Country name plus optional state or province for a location.
 */
package app.backfill

data class BorderRegion(
    val country: String,
    val state: String?,
)
