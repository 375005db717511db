package app.db

import app.cash.sqldelight.db.SqlCursor
import com.zalmetix.slopes.db.InstantColumnAdapter

/**
 * The library tables' row readers and table emitters, by [kind]: 9 a recently touched item
 * (selectRecents), 18 a name (selectNamesOfType), 24 a type's count (countByType); 13, 19 and 20
 * emit the userMapFeature table after a feature's last view, insert and update.
 */
class RowMapper(private val kind: Int) : (Any?) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any = when (kind) {
        9 -> {
            val cursor = input as SqlCursor
            RecentRow(
                cursor.getString(0)!!,
                cursor.getLong(1)!!,
                cursor.getString(2),
                cursor.getString(3)!!,
                cursor.getString(4),
                cursor.getString(5),
                cursor.getBoolean(6)!!,
                cursor.getDouble(7),
                cursor.getDouble(8),
                cursor.getDouble(9),
                cursor.getDouble(10),
                cursor.getDouble(11),
                cursor.getDouble(12),
                InstantColumnAdapter.decode(cursor.getDouble(13)!!),
            )
        }
        18 -> (input as SqlCursor).getString(0)!!
        24 -> (input as SqlCursor).let { CountByType(it.getString(0)!!, it.getLong(1)!!) }
        13, 19, 20 -> (input as (String) -> Unit)("userMapFeature")
        else -> throw IllegalArgumentException("RowMapper kind $kind")
    }
}
