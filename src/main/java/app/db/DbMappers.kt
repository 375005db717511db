/*
 * Maps a hand-built query's cursor row to a row object by kind; only kind 26 maps, and any other
 * kind throws.
 */
package app.db

import app.cash.sqldelight.db.SqlCursor

/** Row mappers of queries built by hand, by [kind]. Kind 26: UserMapFeature.selectForMap. */
class DbMappers(val kind: Int) : (SqlCursor) -> Any {
    override fun invoke(cursor: SqlCursor): Any = when (kind) {
        // Columns 3 and 4 may be null; a null in any other column fails its non-null assertion.
        26 -> SelectForMap(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5)!!,
            cursor.getBoolean(6)!!,
        )
        else -> throw IllegalArgumentException("DbMappers kind $kind")
    }
}
