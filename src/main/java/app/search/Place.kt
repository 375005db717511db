/*
 * Holds a country and, when one is known, a state.
 */
package app.search

data class Place(
  val country: String,
  val state: String?
)
