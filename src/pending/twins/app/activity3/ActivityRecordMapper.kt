/*
 * Turns one SqlCursor row into an Action. It reads 27 columns, at indexes 0 to 26, in order, and
 * decodes several of them through the codecs on deps.driver. It then passes all of them by
 * position to ActionConstructorRef.CONSTRUCTOR_REF. Both branches of the when on kind do exactly
 * the same reads, so every kind value gives the same mapping.
 */
package app.activity3

import app.cash.sqldelight.db.SqlCursor
import app.model.ActivityType2
import app.model.TimeOfDay
import java.time.Instant
import librarymembers.*

/** Maps a query row to an [Action]; [kind] tells which query the mapper belongs to. */
class ActivityRecordMapper(
    val kind: Int,
    val deps: ActionQueries
) : (SqlCursor) -> Action {

    // Each column index matches the argument position it fills. Reordering columns in the query
    // means reordering both the reads and the constructor arguments.
    override fun invoke(cursor: SqlCursor): Action {
        // Each argN holds column N. They start as nullable nulls so that either branch can assign
        // them before the constructor call.
        var arg0: Long? = null
        var arg1: Double? = null
        var arg2: Double? = null
        var arg3: Double? = null
        var arg4: Long? = null
        var arg5: TimeOfDay? = null
        var arg6: String? = null
        var arg7: Double? = null
        var arg8: Double? = null
        var arg9: Double? = null
        var arg10: Instant? = null
        var arg11: Double? = null
        var arg12: Double? = null
        var arg13: Double? = null
        var arg14: Double? = null
        var arg15: Double? = null
        var arg16: Instant? = null
        var arg17: Double? = null
        var arg18: Double? = null
        var arg19: Double? = null
        var arg20: Double? = null
        var arg21: Double? = null
        var arg22: List<Any?>? = null
        var arg23: ActivityType2? = null
        var arg24: Any? = null
        var arg25: Double? = null
        var arg26: Double? = null

        // Kind 0 and every other value run identical code. Any change to a column must be made in
        // both branches or the two will drift apart.
        return when (kind) {
            0 -> {
                // The !! makes a NULL in this column throw a NullPointerException instead of
                // producing an Action. The same applies to every column read with !!.
                arg0 = cursor.getLong(0)!!
                arg1 = cursor.getDouble(1)!!
                // resolveDouble gets the value just read from the previous column plus the next
                // index. The same pairing is used for columns 11/12, 13/14, 17/18, 19/20 and
                // 25/26.
                arg2 = ToStringHelper.resolveDouble(arg1, cursor, 2)
                arg3 = cursor.getDouble(3)!!
                arg4 = cursor.getLong(4)!!
                // readCodec decodes column 5 with timeOfDayCodec. Column 23 uses the same helper
                // with typeCodec.
                arg5 = ToStringHelper.readCodec(cursor, 5, deps.driver.timeOfDayCodec)
                arg6 = cursor.getString(6)!!
                arg7 = cursor.getDouble(7)!!
                // This is the only plain Double read without !!, so a NULL here reaches the
                // constructor as null.
                arg8 = cursor.getDouble(8)
                arg9 = cursor.getDouble(9)!!
                // readFlag turns column 10 into an Instant with endCodec. Column 16 does the same
                // with startCodec.
                arg10 = ToStringHelper.readFlag(cursor, 10, deps.driver.endCodec)
                arg11 = cursor.getDouble(11)!!
                arg12 = ToStringHelper.resolveDouble(arg11, cursor, 12)
                arg13 = cursor.getDouble(13)!!
                arg14 = ToStringHelper.resolveDouble(arg13, cursor, 14)
                arg15 = cursor.getDouble(15)!!
                arg16 = ToStringHelper.readFlag(cursor, 16, deps.driver.startCodec)
                arg17 = cursor.getDouble(17)!!
                arg18 = ToStringHelper.resolveDouble(arg17, cursor, 18)
                arg19 = cursor.getDouble(19)!!
                arg20 = ToStringHelper.resolveDouble(arg19, cursor, 20)
                arg21 = cursor.getDouble(21)!!
                // listCodec runs only when the string is non-null. A NULL column stays null
                // without calling the codec.
                arg22 = cursor.getString(22)?.let { deps.driver.listCodec.decode(it) }
                arg23 = ToStringHelper.readCodec(cursor, 23, deps.driver.typeCodec)
                // The bytes must be non-null before bytesCodec decodes them. A NULL here fails at
                // the !! rather than inside the codec.
                arg24 = deps.driver.bytesCodec.decode(cursor.getBytes(24)!!)
                arg25 = cursor.getDouble(25)!!
                arg26 = ToStringHelper.resolveDouble(arg25, cursor, 26)
                // The arguments are positional, so swapping two same-typed Doubles still compiles
                // but silently puts values into the wrong fields.
                ActionConstructorRef.CONSTRUCTOR_REF(
                    arg0,
                    arg1,
                    arg2,
                    arg3,
                    arg4,
                    arg5,
                    arg6,
                    arg7,
                    arg8,
                    arg9,
                    arg10,
                    arg11,
                    arg12,
                    arg13,
                    arg14,
                    arg15,
                    arg16,
                    arg17,
                    arg18,
                    arg19,
                    arg20,
                    arg21,
                    arg22,
                    arg23,
                    arg24,
                    arg25,
                    arg26
                )
            }
            else -> {
                // This mirrors the kind 0 branch read for read. Edits to one branch must be copied
                // to the other.
                arg0 = cursor.getLong(0)!!
                arg1 = cursor.getDouble(1)!!
                arg2 = ToStringHelper.resolveDouble(arg1, cursor, 2)
                arg3 = cursor.getDouble(3)!!
                arg4 = cursor.getLong(4)!!
                arg5 = ToStringHelper.readCodec(cursor, 5, deps.driver.timeOfDayCodec)
                arg6 = cursor.getString(6)!!
                arg7 = cursor.getDouble(7)!!
                arg8 = cursor.getDouble(8)
                arg9 = cursor.getDouble(9)!!
                arg10 = ToStringHelper.readFlag(cursor, 10, deps.driver.endCodec)
                arg11 = cursor.getDouble(11)!!
                arg12 = ToStringHelper.resolveDouble(arg11, cursor, 12)
                arg13 = cursor.getDouble(13)!!
                arg14 = ToStringHelper.resolveDouble(arg13, cursor, 14)
                arg15 = cursor.getDouble(15)!!
                arg16 = ToStringHelper.readFlag(cursor, 16, deps.driver.startCodec)
                arg17 = cursor.getDouble(17)!!
                arg18 = ToStringHelper.resolveDouble(arg17, cursor, 18)
                arg19 = cursor.getDouble(19)!!
                arg20 = ToStringHelper.resolveDouble(arg19, cursor, 20)
                arg21 = cursor.getDouble(21)!!
                arg22 = cursor.getString(22)?.let { deps.driver.listCodec.decode(it) }
                arg23 = ToStringHelper.readCodec(cursor, 23, deps.driver.typeCodec)
                arg24 = deps.driver.bytesCodec.decode(cursor.getBytes(24)!!)
                arg25 = cursor.getDouble(25)!!
                arg26 = ToStringHelper.resolveDouble(arg25, cursor, 26)
                ActionConstructorRef.CONSTRUCTOR_REF(
                    arg0,
                    arg1,
                    arg2,
                    arg3,
                    arg4,
                    arg5,
                    arg6,
                    arg7,
                    arg8,
                    arg9,
                    arg10,
                    arg11,
                    arg12,
                    arg13,
                    arg14,
                    arg15,
                    arg16,
                    arg17,
                    arg18,
                    arg19,
                    arg20,
                    arg21,
                    arg22,
                    arg23,
                    arg24,
                    arg25,
                    arg26
                )
            }
        }
    }
}
