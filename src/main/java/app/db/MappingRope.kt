/*
 * Immutable row value pairing an id with a mapping id, a sort order and two lists of doubles.
 */
package app.db

public data class MappingRope(
  public val id: String,
  public val mappingId: String,
  public val sortOrder: Long,
  public val relations: List<Double>,
  public val lineString: List<Double>,
)
