/*
 * Binds one row's five parameters to a SqlStatement when invoked, at indices 0 to 4 in order: key,
 * label, timestamp, a text column and a byte column. The secondary constructors set kind, which
 * decides whether payload is LocalizedNames or a second list, and which adapter from the
 * database's ByteCodec encodes each value.
 */
package app.activity3

import codec.ByteCodec
import com.zalmetix.slopes.vo.LocalizedNames
import data.ActivityDatabase
import sql.SqlStatement

public class ActionBinder private constructor(
  val kind: Int,
  val key: String,
  val label: String,
  val timestamp: Long,
  val database: ActivityDatabase,
  val items: List<Any?>,
  val payload: Any,
) : Function1<SqlStatement, Unit> {

    /**
     * Kind 0: names become the payload and are encoded as text; list is kept as items and written
     * as bytes.
     */
    constructor(
        key: String,
        label: String,
        timestamp: Long,
        database: ObjectQuery,
        names: LocalizedNames,
        list: List<Any?>,
    ) : this(0, key, label, timestamp, database, list, names)

    /**
     * Kind 1: list is kept as items and written as text; list1 is the payload and is written as
     * bytes.
     */
    constructor(
        key: String,
        label: String,
        timestamp: Long,
        database: ObjectQuery,
        list: List<Any?>,
        list1: List<Any?>,
    ) : this(1, key, label, timestamp, database, list, list1)

  override fun invoke(stmt: SqlStatement) {
      when (kind) {
          0 -> {
              val db = database as ObjectQuery
              val names = payload as LocalizedNames
              stmt.bindString(0, key)
              stmt.bindString(1, label)
              stmt.bindLong(2, timestamp)
              val adapters = db.value as ByteCodec
              stmt.bindString(3, (adapters.adapter as LocalizedNamesAdapter).encodeNames(names) as String)
              stmt.bindBytes(4, (adapters.valueConverter as ListBlobAdapter).toBytes(items) as ByteArray)
          }
          else -> {
              val db = database as ObjectQuery
              val list = payload as List<Any?>
              stmt.bindString(0, key)
              stmt.bindString(1, label)
              stmt.bindLong(2, timestamp)
              val adapters = db.value as ByteCodec
              stmt.bindString(3, (adapters.adapter as ColumnConverter).encodeList(items) as String)
              stmt.bindBytes(4, (adapters.valueConverter as ListBlobAdapter).toBytes(list) as ByteArray)
          }
      }
  }
}
