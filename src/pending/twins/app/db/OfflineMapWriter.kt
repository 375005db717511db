/*
 * Writes one offline-map row through OfflineMapQueries. The public constructor sets kind 0, whose
 * invoke passes resortId, the converted fetchedAt and both sizes to an insert statement. The third
 * path builds a kind-1 copy of itself as the binder for the UPDATE, then calls insertOfflineMap
 * with the same four values.
 */
package app.db

import librarymembers.*
import app.data.convert.ValueConverters
import java.time.Instant

// Kind 0 binds the insert, kind 1 binds the update and any other kind runs the upsert in a transaction.
internal class OfflineMapWriter(
  private val queries: OfflineMapQueries,
  private val fetchedAt: Instant,
  private val paperMapStorageSize: Long,
  private val digitalMapStorageSize: Long,
  private val resortId: String,
  private val kind: Int,
) : (Any) -> Any {
  public constructor(
    resortId: String,
    queries: OfflineMapQueries,
    fetchedAt: Instant,
    paperMapStorageSize: Long,
    digitalMapStorageSize: Long,
  ) : this(queries, fetchedAt, paperMapStorageSize, digitalMapStorageSize, resortId, 0) {
  }

  public override fun invoke(it: Any): Any {
    when (this.kind) {
      0 -> {
        val statement: J2.h_2 = it as J2.h_2
        statement.a(0, this.resortId)
        // fetchedAt is converted by the schema's fetchedAtAdapter and must come back as a Double,
        // or the cast throws.
        statement.f(1, (this.queries.schema.fetchedAtAdapter as ValueConverters).toDbValue(this.fetchedAt) as Double)
        statement.d(2, this.paperMapStorageSize)
        statement.d(3, this.digitalMapStorageSize)
        return Unit
      }
      1 -> {
        // Parameter order differs from kind 0: the three SET values come first and resortId last,
        // matching the WHERE clause of the UPDATE built below.
        val statement: J2.h_2 = it as J2.h_2
        statement.f(0, (this.queries.schema.fetchedAtAdapter as ValueConverters).toDbValue(this.fetchedAt) as Double)
        statement.d(1, this.paperMapStorageSize)
        statement.d(2, this.digitalMapStorageSize)
        statement.a(3, this.resortId)
        return Unit
      }
      else -> {
        val offlineMapQueries: OfflineMapQueries = this.queries
        val fetchedAt: Instant = this.fetchedAt
        val paperMapStorageSize: Long = this.paperMapStorageSize
        val digitalMapStorageSize: Long = this.digitalMapStorageSize
        val resortId: String = this.resortId
        val driver: J2.g = offlineMapQueries.t as J2.g
        driver.i(1494662107,
            """
                |UPDATE offlineMap
                |SET fetchedAt = ?,
                |    paperMapStorageSize = ?,
                |    digitalMapStorageSize = ?
                |WHERE resortId = ?
                """.trimMargin(), OfflineMapWriter(offlineMapQueries, fetchedAt, paperMapStorageSize,
            digitalMapStorageSize, resortId, 1))
        offlineMapQueries.F1(1494662107, OfflineMapTableEmitter(16))
        // Called after the update and its F1 call, with the same four values this writer holds.
        offlineMapQueries.insertOfflineMap(resortId, fetchedAt, paperMapStorageSize, digitalMapStorageSize)
        return Unit
      }
    }
  }
}
