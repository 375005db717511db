// The required-column reads of the query row mappers (app.activity3.QueryResultMapper).
@file:Suppress("UNUSED_PARAMETER")

package reading

import app.cash.sqldelight.db.SqlCursor

object CursorReads {
    /** The required text column [index]; [name] names the cursor in the failure. */
    fun requireString(cursor: SqlCursor, name: String, index: Int): String =
        checkNotNull(cursor.getString(index)) { "$name column $index is null" }

    /** The required text column [index], read after its neighbour [previous]. */
    fun requireStringAfter(previous: String?, cursor: SqlCursor, index: Int): String = cursor.getString(index)!!
}
