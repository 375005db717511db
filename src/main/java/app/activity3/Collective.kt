/*
 * Value type for a collective row: id and name are required, while url and logo_url may be null.
 */
package app.activity3

data class Collective(
    val id: String,
    val name: String,
    val url: String?,
    val logo_url: String?,
)
