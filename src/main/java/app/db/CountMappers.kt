package app.db

import app.cash.sqldelight.db.SqlCursor

/** Row mappers of the activity count queries, by [kind]: 5 the count of selectCount. */
class ColumnMapper(private val kind: Int) : (SqlCursor) -> Any {
    override fun invoke(cursor: SqlCursor): Any = when (kind) {
        5 -> cursor.getLong(0)!!
        else -> throw IllegalArgumentException("ColumnMapper kind $kind")
    }
}

/** Row mappers of the collection table's queries, by [kind]: 15 the count of countCollections. */
class UserCollectionMapper(private val kind: Int) : (SqlCursor) -> Any {
    override fun invoke(cursor: SqlCursor): Any = when (kind) {
        15 -> cursor.getLong(0)!!
        else -> throw IllegalArgumentException("UserCollectionMapper kind $kind")
    }
}
