/*
 * Maps a cursor row into a Season by reading nine columns in fixed order. Column 2 is decoded
 * through hemisphereAdapter, and columns 4 and 5 through dateAdapter and altDateAdapter, all held
 * by the source's dataSource. Every kind, including unmatched ones, builds the Season identically.
 */
package app.db

import app.cash.sqldelight.db.SqlCursor
import com.zalmetix.slopes.db.SeasonQueries

/**
 * Mapper impl for [SeasonQueries].
 */
class TripRowReader(
  private val source: SeasonQueries,
  private val kind: Int,
) : (Any?) -> Any {

  /**
   * Column indexes must match the query's select order. A NULL in any column throws
   * NullPointerException through !!.
   */
  override fun invoke(p1: Any?): Any = when (kind) {
    0 -> {
      val cursor = p1 as SqlCursor
      // Columns 0 and 1 are read as longs, and columns 3 and 6 to 8 as doubles, in the order the
      // Season constructor takes them.
      Season(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!,
        source.dataSource.hemisphereAdapter.decode(cursor.getString(2)!!),
        cursor.getDouble(3)!!,
        source.dataSource.dateAdapter.decodeValue(cursor.getString(4)!!),
        source.dataSource.altDateAdapter.decodeValue(cursor.getString(5)!!),
        cursor.getDouble(6)!!,
        cursor.getDouble(7)!!,
        cursor.getDouble(8)!!,
      )
    }

    1 -> {
      val cursor = p1 as SqlCursor
      Season(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!,
        source.dataSource.hemisphereAdapter.decode(cursor.getString(2)!!),
        cursor.getDouble(3)!!,
        source.dataSource.dateAdapter.decodeValue(cursor.getString(4)!!),
        source.dataSource.altDateAdapter.decodeValue(cursor.getString(5)!!),
        cursor.getDouble(6)!!,
        cursor.getDouble(7)!!,
        cursor.getDouble(8)!!,
      )
    }

    else -> {
      val cursor = p1 as SqlCursor
      Season(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!,
        source.dataSource.hemisphereAdapter.decode(cursor.getString(2)!!),
        cursor.getDouble(3)!!,
        source.dataSource.dateAdapter.decodeValue(cursor.getString(4)!!),
        source.dataSource.altDateAdapter.decodeValue(cursor.getString(5)!!),
        cursor.getDouble(6)!!,
        cursor.getDouble(7)!!,
        cursor.getDouble(8)!!,
      )
    }
  }
}
