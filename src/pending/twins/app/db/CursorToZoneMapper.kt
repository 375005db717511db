/*
 * Turns the current Cursor2 row into a Lift record by reading ten columns by index. Column 3 is
 * decoded through the primary adapter into a MappingZone and column 9, when present, through the
 * secondary adapter into a list. Each variant reads the same columns in the same order and builds
 * the same record.
 */
package app.db

import app.records.MappingZone
import app.sql.Cursor2
import app.view.ValueHelpers

/**
 * Query implementation that maps each [Cursor2] row into a data-model record.
 */
private class CursorToZoneMapper(
    private val database: AppQueries,
    private val variant: Int,
) : Function1<Cursor2, Any> {

    /**
     * Any null in a column guarded by !! throws NullPointerException, and a lookup result that is
     * not a MappingZone throws ClassCastException, so a bad row aborts the mapping rather than
     * yielding a partial record.
     */
    override fun invoke(cursor: Cursor2): Any = when (variant) {
        1 -> {
            val id = ValueHelpers.readRequiredString(cursor, "cursor", 0)
            // Column 1 is read as nullable and passed to the column 2 read; its null check is
            // deferred to the Lift call.
            val liftDayId = cursor.getString(1)
            val recordSource = ValueHelpers.readRequiredStringAt(liftDayId, cursor, 2)
            val liftType = ValueHelpers.readStringLookup(cursor, 3, database.database.primaryAdapter)
            val liftTimestamp = cursor.getLong(4)!!
            val avgSpeed = cursor.getDouble(5)!!
            // Column 6 stays nullable here because it is passed along with the column 7 read and
            // only asserted non-null when Lift is built.
            val maxForwardSpeed = cursor.getDouble(6)
            val maxJumpHeight = ValueHelpers.requireDouble(maxForwardSpeed, cursor, 7)
            val maxSpin = cursor.getDouble(8)!!
            // A null column 9 yields a null list instead of calling decodeList.
            val statOthers = cursor.getString(9)?.let { it -> database.database.secondaryAdapter.decodeList(it) }
            // Arguments follow column order 0 through 9, but the MappingZone cast and the !!
            // checks on columns 1 and 6 happen only at this point.
            Lift(
                id,
                liftDayId!!,
                recordSource,
                liftType as MappingZone,
                liftTimestamp,
                avgSpeed,
                maxForwardSpeed!!,
                maxJumpHeight,
                maxSpin,
                statOthers,
            )
        }
        2 -> {
            val id = ValueHelpers.readRequiredString(cursor, "cursor", 0)
            val liftDayId = cursor.getString(1)
            val recordSource = ValueHelpers.readRequiredStringAt(liftDayId, cursor, 2)
            val liftType = ValueHelpers.readStringLookup(cursor, 3, database.database.primaryAdapter)
            val liftTimestamp = cursor.getLong(4)!!
            val avgSpeed = cursor.getDouble(5)!!
            val maxForwardSpeed = cursor.getDouble(6)
            val maxJumpHeight = ValueHelpers.requireDouble(maxForwardSpeed, cursor, 7)
            val maxSpin = cursor.getDouble(8)!!
            val statOthers = cursor.getString(9)?.let { it -> database.database.secondaryAdapter.decodeList(it) }
            Lift(
                id,
                liftDayId!!,
                recordSource,
                liftType as MappingZone,
                liftTimestamp,
                avgSpeed,
                maxForwardSpeed!!,
                maxJumpHeight,
                maxSpin,
                statOthers,
            )
        }
        else -> {
            val id = ValueHelpers.readRequiredString(cursor, "cursor", 0)
            val liftDayId = cursor.getString(1)
            val recordSource = ValueHelpers.readRequiredStringAt(liftDayId, cursor, 2)
            val liftType = ValueHelpers.readStringLookup(cursor, 3, database.database.primaryAdapter)
            val liftTimestamp = cursor.getLong(4)!!
            val avgSpeed = cursor.getDouble(5)!!
            val maxForwardSpeed = cursor.getDouble(6)
            val maxJumpHeight = ValueHelpers.requireDouble(maxForwardSpeed, cursor, 7)
            val maxSpin = cursor.getDouble(8)!!
            val statOthers = cursor.getString(9)?.let { it -> database.database.secondaryAdapter.decodeList(it) }
            Lift(
                id,
                liftDayId!!,
                recordSource,
                liftType as MappingZone,
                liftTimestamp,
                avgSpeed,
                maxForwardSpeed!!,
                maxJumpHeight,
                maxSpin,
                statOthers,
            )
        }
    }
}
