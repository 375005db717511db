/*
 * Immutable friend record whose id Java code reads as a field, not a getter.
 */
package app.db

data class Friend(
  @JvmField val id: String,
  val name: String,
  val short_name: String,
  val avatar: String?,
  val has_premium: Boolean
)
