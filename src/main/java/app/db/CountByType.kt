/*
 * Pairs a type string with its Long count.
 */
package app.db

public data class CountByType(
  public val type: String,
  public val count: Long,
)
