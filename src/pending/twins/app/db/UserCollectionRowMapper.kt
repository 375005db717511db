/*
 * Maps one cursor row, read by column position, into a result object whose shape is chosen by kind
 * at construction. Timestamp columns arrive as doubles and are decoded by adapters taken from the
 * shared database payload. That payload must be a TripleQueryHolder, or the cast throws. The
 * mapper keeps no state between rows, so one instance can serve every row of its query.
 */
package app.db

import app.cancel.OneArgFunction
import app.sql.SqlCursor

public class UserCollectionRowMapper(
  public val database: ContextHolder,
  public val kind: Int,
) : OneArgFunction {
  // Kinds 0 and 1 map a row to a UserCollection, any other kind to a CollectionListItem
  public override fun invoke(cursor: Any?): Any? = when(kind) {
    0 -> {
      val cursor = cursor as SqlCursor
      // Each !! marks a required column, and a null there throws NullPointerException. Columns 1,
      // 3 and 9 are read without it and may be null.
      val col0 = cursor.getString(0)!!
      val col1 = cursor.getString(1)
      val col2 = cursor.getString(2)!!
      val col3 = cursor.getString(3)
      val col4 = cursor.getBoolean(4)!!
      val col5 = cursor.getString(5)!!
      val col6 = cursor.getString(6)!!
      val col7 = (database.payload as TripleQueryHolder).createdAtAdapter.decode(cursor.getDouble(7)!!)
      val col8 = (database.payload as TripleQueryHolder).updatedAtAdapter.decode(cursor.getDouble(8)!!)
      // A null double skips decoding, so last_viewed_at stays null rather than being given a
      // default Instant.
      val col9 = cursor.getDouble(9)?.let {
              (database.payload as TripleQueryHolder).lastViewedAtAdapter.decode(it) }
      UserCollection(col0, col1, col2, col3, col4, col5, col6, col7, col8, col9)
    }
    // Reads exactly the same ten-column layout as kind 0 and builds the same type.
    1 -> {
      val cursor = cursor as SqlCursor
      val col0 = cursor.getString(0)!!
      val col1 = cursor.getString(1)
      val col2 = cursor.getString(2)!!
      val col3 = cursor.getString(3)
      val col4 = cursor.getBoolean(4)!!
      val col5 = cursor.getString(5)!!
      val col6 = cursor.getString(6)!!
      val col7 = (database.payload as TripleQueryHolder).createdAtAdapter.decode(cursor.getDouble(7)!!)
      val col8 = (database.payload as TripleQueryHolder).updatedAtAdapter.decode(cursor.getDouble(8)!!)
      val col9 = cursor.getDouble(9)?.let {
              (database.payload as TripleQueryHolder).lastViewedAtAdapter.decode(it) }
      UserCollection(col0, col1, col2, col3, col4, col5, col6,
          col7, col8, col9)
    }
    else -> {
      // List rows have six columns. Column 3 is decoded with the created-at adapter, column 4
      // stays a nullable raw Double, and column 5 is a required Long.
      val cursor2 = cursor as SqlCursor
      val col0 = cursor2.getString(0)!!
      val col1 = cursor2.getString(1)!!
      val col2 = cursor2.getBoolean(2)!!
      val col3 = (database.payload as TripleQueryHolder).createdAtAdapter.decode(cursor2.getDouble(3)!!)
      val col4 = cursor2.getDouble(4)
      val col5 = cursor2.getLong(5)!!
      CollectionListItem(col0, col1, col2, col3, col4, col5)
    }
  }
}
