/*
 * Turns one row of the season table into a Season, decoding the hemisphere and both dates through
 * adapters held by the owning SeasonQuery's source. It expects the column order of the SELECT in
 * SeasonStartEndQuery: id, days, hemisphere, distance, end, start, top_speed, vertical, ascent.
 * All three kind branches make the same reads, so kind does not change the result.
 */
package app.activity3

import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.ColumnAdapter
import app.model.Hemisphere
import util.ToStringHelper
import java.time.LocalDate

class SeasonMapper(
    val owner: SeasonQuery,
    val kind: Int,
) : (SqlCursor) -> Season {
    override fun invoke(cursor: SqlCursor): Season = when (kind) {
        2 -> {
            // topSpeed is read once and used twice: as the seventh argument and as input to the
            // read of column 7.
            val topSpeed = cursor.getDouble(6)
            // Any NULL in a !! column throws NullPointerException. Column 4 (end) goes through
            // endAdapter and column 5 (start) through startAdapter, following the end-before-start
            // order of the SELECT.
            Season(
                cursor.getLong(0)!!,
                cursor.getLong(1)!!,
                ToStringHelper.decodeColumn(cursor, 2, owner.source.hemisphereAdapter as ColumnAdapter<Any, Any>) as Hemisphere,
                cursor.getDouble(3)!!,
                owner.source.endAdapter.decode(cursor.getString(4)!!),
                owner.source.startAdapter.decode(cursor.getString(5)!!),
                topSpeed!!,
                ToStringHelper.readDouble(topSpeed, cursor, 7),
                cursor.getDouble(8)!!,
            )
        }
        1 -> {
            val topSpeed = cursor.getDouble(6)
            Season(
                cursor.getLong(0)!!,
                cursor.getLong(1)!!,
                ToStringHelper.decodeColumn(cursor, 2, owner.source.hemisphereAdapter as ColumnAdapter<Any, Any>) as Hemisphere,
                cursor.getDouble(3)!!,
                owner.source.endAdapter.decode(cursor.getString(4)!!),
                owner.source.startAdapter.decode(cursor.getString(5)!!),
                topSpeed!!,
                ToStringHelper.readDouble(topSpeed, cursor, 7),
                cursor.getDouble(8)!!,
            )
        }
        else -> {
            val topSpeed = cursor.getDouble(6)
            Season(
                cursor.getLong(0)!!,
                cursor.getLong(1)!!,
                ToStringHelper.decodeColumn(cursor, 2, owner.source.hemisphereAdapter as ColumnAdapter<Any, Any>) as Hemisphere,
                cursor.getDouble(3)!!,
                owner.source.endAdapter.decode(cursor.getString(4)!!),
                owner.source.startAdapter.decode(cursor.getString(5)!!),
                topSpeed!!,
                ToStringHelper.readDouble(topSpeed, cursor, 7),
                cursor.getDouble(8)!!,
            )
        }
    }
}
