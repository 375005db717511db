/*
 * Immutable record of a collective, with an id, a display name and an optional logo URL.
 */
package app.resorts

data class CollectiveDatum(
    val id: String,
    val name: String,
    val logoUrl: String?,
)
