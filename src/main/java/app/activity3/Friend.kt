/*
 * Immutable record for one friend, where only the avatar may be null.
 */
package app.activity3

data class Friend(
    val id: String,
    val name: String,
    val short_name: String,
    val avatar: String?,
    val has_premium: Boolean,
)
