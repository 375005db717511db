// The required-column reads of the query row mappers (app.activity3.QueryResultMapper), under the
// names they call n1.CursorReads' reads by.
package reading

import app.cash.sqldelight.db.SqlCursor

object CursorReads {
    /** The required text column [index]; [name] names the cursor in the failure. */
    fun requireString(cursor: SqlCursor, name: String, index: Int): String = n1.CursorReads.getStringValue(cursor, name, index)

    /** The required text column [index], read after its neighbour [previous]. */
    fun requireStringAfter(previous: String?, cursor: SqlCursor, index: Int): String = cursor.getString(index)!!
}
