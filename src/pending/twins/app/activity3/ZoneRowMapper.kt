/*
 * Reads one cursor row of ten columns in fixed order and builds a Lift from it. The first adapter
 * in owner.queries decodes the type text at column 3, and the second decodes the optional extent
 * list at column 9; every other column is required and throws NullPointerException through !! when
 * null.
 */
package app.activity3

import adapter.EnumAdapter
import adapter.StringListAdapter
import app.model.LiftType
import sql.SqlCursor

/**
 * Maps a cursor row to a [Lift].
 */
class ZoneRowMapper(
    val owner: NotificationQueries,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val cursor = input as SqlCursor
        val id = cursor.getString(0)!!
        val regionId = cursor.getString(1)!!
        val name = cursor.getString(2)!!
        val adapters = owner.queries
        val type = (adapters.first as EnumAdapter).decode(cursor.getString(3)!!)
        val duration = cursor.getLong(4)!!
        val distance = cursor.getDouble(5)!!
        val min = cursor.getDouble(6)!!
        val max = cursor.getDouble(7)!!
        val averageSpeed = cursor.getDouble(8)!!
        val extentJson = cursor.getString(9)
        val extent = if (extentJson != null) {
            (adapters.second as StringListAdapter).decode(extentJson) as List<*>
        } else {
            null
        }
        return Lift(id, regionId, name, type as LiftType, duration, distance, min, max, averageSpeed, extent)
    }
}
