/*
 * Represents one of two lookups on the mapping table. The constructor that is used fixes kind, and
 * createQuery, toString and both listener methods branch on it. Either way, listeners are
 * registered and removed under the mapping table, so any change to that table affects both kinds
 * alike. createQuery hands the driver fixed SQL with one parameter, plus a MappingFunction built
 * from this query with 1 for kind 0 and 2 otherwise.
 */
package app.db

import app.cancel.OneArgFunction
import app.listener.QueryListener
import app.query.Query
import app.value.ValueHolder

public class MappingQueries : Query {
  // 0: selectById, 1: selectIdByResort
  public val kind: Int

  public val id: String

  public val database: ContextHolder

  public constructor(
    database: ContextHolder,
    id: String,
    mapper: MappingFunction,
  ) : super(mapper) {
    this.kind = 0
    this.database = database
    this.id = id
  }

  public constructor(
    database: ContextHolder,
    id: String,
    mapper: MappingIdFunction,
  ) : super(mapper) {
    this.kind = 1
    this.database = database
    this.id = id
  }

  public override fun addListener(listener: QueryListener) {
    when(kind) {
      0 -> database.driver.addListener(arrayOf("mapping"), listener)
      else -> database.driver.addListener(arrayOf("mapping"), listener)
    }

  }

  /**
   * Kind 0 returns full rows whose id matches, and any other kind returns only the ids whose
   * resort column matches. Each statement declares a single parameter.
   */
  public override fun <T> createQuery(mapper: OneArgFunction): ValueHolder = when(kind) {
    0 -> database.driver.executeQuery(1507274783, """
      |SELECT id, resort, source FROM mapping WHERE id = ?
      """.trimMargin(), mapper, 1, MappingFunction(this, 1))
    else -> database.driver.executeQuery(-2056873392, """
      |SELECT id FROM mapping WHERE resort = ?
      """.trimMargin(), mapper, 1, MappingFunction(this, 2))
  }

  public override fun removeListener(listener: QueryListener) {
    when(kind) {
      0 -> database.driver.removeListener(arrayOf("mapping"), listener)
      else -> database.driver.removeListener(arrayOf("mapping"), listener)
    }

  }

  public override fun toString(): String = when(kind) {
    0 -> "Mapping.sq:selectById"
    else -> "Mapping.sq:selectIdByResort"
  }
}
