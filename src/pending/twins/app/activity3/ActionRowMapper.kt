/*
 * Turns one cursor row into an object by reading 30 columns, in index order, into an argument
 * array and spreading it into a constructor reference. The kind field only selects which reference
 * receives the arguments, since all three branches read the same columns the same way. Some
 * columns are decoded through the Adapters and ColumnConverter held in database.value, and several
 * are read with !! so a null there fails the row.
 */
package app.activity3

import schema.Adapters
import sql.RowCursor
import util.ToStringHelper

public class ActionRowMapper(
  val database: ObjectQuery,
  val kind: Int,
) : Function1<RowCursor, Any> {
  /**
   * For kinds 0, 1 and 2 the reference touched here is the same one that invoke later uses.
   */
  init {
      // Touches the mapper reference used by this kind
      when (kind) {
          1 -> Action5TupleConstructorRef
          2 -> Action2TupleConstructorRef
          else -> ActionInstantDebugCallHelperRef
      }
  }

    override fun invoke(p1: RowCursor): Any {
        when (kind) {
            0 -> {
                val mapper = ActionInstantDebugCallHelperRef
                // Sized for exactly 30 values, and c advances once per column, so adding a column
                // means growing the array and placing the read at the matching position in the
                // constructor's parameter order.
                val args = arrayOfNulls<Any>(30)
                var c = 0
                // Column 0 goes through requireString with the label "cursor" instead of a plain
                // getString.
                args[c++] = ToStringHelper.requireString(p1, "cursor", 0)
                args[c++] = p1.getString(1)
                val value2 = p1.getString(2)
                args[c++] = value2
                // Column 3 is read by requireAndRead, which also gets the column 2 string, so the
                // pair is decoded together; columns 4 and 5, and 20 and 21, follow the same
                // pattern.
                args[c++] = ToStringHelper.requireAndRead(value2, p1, 3)
                val value4 = p1.getString(4)
                args[c++] = value4
                args[c++] = ToStringHelper.requireAndRead(value4, p1, 5)
                // The !! here and on the other non-null reads throws NullPointerException if the
                // column is null, so the whole row fails rather than yielding a partial object.
                args[c++] = p1.getBoolean(6)!!
                // Adapters comes from database.value and is reused for columns 7 to 9 and for
                // column 26.
                val adapters = database.value as Adapters
                args[c++] = ToStringHelper.readAdapted(p1, 7, adapters.joinCutoffAdapter)
                args[c++] = ToStringHelper.readAdapted(p1, 8, adapters.lastRefreshAdapter)
                args[c++] = ToStringHelper.readAdapted(p1, 9, adapters.nextRefreshAdapter)
                args[c++] = p1.getString(10)
                args[c++] = p1.getString(11)
                args[c++] = p1.getString(12)
                args[c++] = p1.getBoolean(13)!!
                args[c++] = p1.getString(14)
                args[c++] = p1.getString(15)
                args[c++] = p1.getString(16)
                args[c++] = p1.getString(17)
                args[c++] = p1.getBoolean(18)!!
                args[c++] = p1.getString(19)
                val value20 = p1.getString(20)
                args[c++] = value20
                args[c++] = ToStringHelper.requireAndRead(value20, p1, 21)
                args[c++] = p1.getString(22)!!
                args[c++] = p1.getBoolean(23)!!
                args[c++] = p1.getString(24)
                // Reads without !!, such as this one and the plain getString calls, hand whatever
                // the cursor returns straight to the constructor.
                args[c++] = p1.getDouble(25)
                // Column 26 is stored as a long and turned into its value by the ColumnConverter;
                // a null long throws before decoding.
                args[c++] = (adapters.converter as ColumnConverter).decodeValue(p1.getLong(26)!!)
                args[c++] = p1.getString(27)!!
                args[c++] = p1.getString(28)
                args[c++] = p1.getString(29)
                // The spread passes the 30 values as positional arguments, so the reference's
                // parameter count and order must match this array.
                return mapper.invoke(*args)
            }
            1 -> {
                // Same reads as kind 0; only the target reference differs.
                val mapper = Action5TupleConstructorRef
                val args = arrayOfNulls<Any>(30)
                var c = 0
                args[c++] = ToStringHelper.requireString(p1, "cursor", 0)
                args[c++] = p1.getString(1)
                val value2 = p1.getString(2)
                args[c++] = value2
                args[c++] = ToStringHelper.requireAndRead(value2, p1, 3)
                val value4 = p1.getString(4)
                args[c++] = value4
                args[c++] = ToStringHelper.requireAndRead(value4, p1, 5)
                args[c++] = p1.getBoolean(6)!!
                val adapters = database.value as Adapters
                args[c++] = ToStringHelper.readAdapted(p1, 7, adapters.joinCutoffAdapter)
                args[c++] = ToStringHelper.readAdapted(p1, 8, adapters.lastRefreshAdapter)
                args[c++] = ToStringHelper.readAdapted(p1, 9, adapters.nextRefreshAdapter)
                args[c++] = p1.getString(10)
                args[c++] = p1.getString(11)
                args[c++] = p1.getString(12)
                args[c++] = p1.getBoolean(13)!!
                args[c++] = p1.getString(14)
                args[c++] = p1.getString(15)
                args[c++] = p1.getString(16)
                args[c++] = p1.getString(17)
                args[c++] = p1.getBoolean(18)!!
                args[c++] = p1.getString(19)
                val value20 = p1.getString(20)
                args[c++] = value20
                args[c++] = ToStringHelper.requireAndRead(value20, p1, 21)
                args[c++] = p1.getString(22)!!
                args[c++] = p1.getBoolean(23)!!
                args[c++] = p1.getString(24)
                args[c++] = p1.getDouble(25)
                args[c++] = (adapters.converter as ColumnConverter).decodeValue(p1.getLong(26)!!)
                args[c++] = p1.getString(27)!!
                args[c++] = p1.getString(28)
                args[c++] = p1.getString(29)
                return mapper.invoke(*args)
            }
            else -> {
                // Any kind other than 0 or 1 lands here and uses Action2TupleConstructorRef.
                val mapper = Action2TupleConstructorRef
                val args = arrayOfNulls<Any>(30)
                var c = 0
                args[c++] = ToStringHelper.requireString(p1, "cursor", 0)
                args[c++] = p1.getString(1)
                val value2 = p1.getString(2)
                args[c++] = value2
                args[c++] = ToStringHelper.requireAndRead(value2, p1, 3)
                val value4 = p1.getString(4)
                args[c++] = value4
                args[c++] = ToStringHelper.requireAndRead(value4, p1, 5)
                args[c++] = p1.getBoolean(6)!!
                val adapters = database.value as Adapters
                args[c++] = ToStringHelper.readAdapted(p1, 7, adapters.joinCutoffAdapter)
                args[c++] = ToStringHelper.readAdapted(p1, 8, adapters.lastRefreshAdapter)
                args[c++] = ToStringHelper.readAdapted(p1, 9, adapters.nextRefreshAdapter)
                args[c++] = p1.getString(10)
                args[c++] = p1.getString(11)
                args[c++] = p1.getString(12)
                args[c++] = p1.getBoolean(13)!!
                args[c++] = p1.getString(14)
                args[c++] = p1.getString(15)
                args[c++] = p1.getString(16)
                args[c++] = p1.getString(17)
                args[c++] = p1.getBoolean(18)!!
                args[c++] = p1.getString(19)
                val value20 = p1.getString(20)
                args[c++] = value20
                args[c++] = ToStringHelper.requireAndRead(value20, p1, 21)
                args[c++] = p1.getString(22)!!
                args[c++] = p1.getBoolean(23)!!
                args[c++] = p1.getString(24)
                args[c++] = p1.getDouble(25)
                args[c++] = (adapters.converter as ColumnConverter).decodeValue(p1.getLong(26)!!)
                args[c++] = p1.getString(27)!!
                args[c++] = p1.getString(28)
                args[c++] = p1.getString(29)
                return mapper.invoke(*args)
            }
        }
    }
}
