/*
 * Holds one collective row: a required id and name, plus an optional url and logo_url.
 */
package app.db

data class Collective(
  val id: String,
  val name: String,
  val url: String?,
  val logo_url: String?
)
