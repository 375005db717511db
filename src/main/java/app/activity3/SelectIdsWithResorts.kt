/*
 * Immutable pairing of an id with its resort, compared by value.
 */
package app.activity3

data class SelectIdsWithResorts(
  val id: String,
  val resort: String,
)
