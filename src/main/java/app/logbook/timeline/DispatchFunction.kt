/*
 * Maps one input to one output, picking the mapping by caseIndex. Case 15 builds an ActionSummary
 * from a fifteen-column cursor row, case 10 tests whether a TimelineItem is an EmptyAction, and
 * cases 16 to 22 and 24 to 28 read column 0 through ToStringHelper.readColumn. caseIndex is fixed
 * at construction, so each instance always applies one mapping, and any other index throws
 * IllegalArgumentException on invoke.
 */
package app.logbook.timeline

import app.activity3.ActionSummary
import app.cash.sqldelight.db.SqlCursor
import util.ToStringHelper
import app.activity2.EmptyAction
import app.activity2.TimelineItem

// State updates, timeline view mappers and query row mappers, selected by caseIndex.
class DispatchFunction(@JvmField val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Each case casts p1 to the type it expects, so a wrong argument type fails with
     * ClassCastException before anything is read.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
        15 -> {
            val it = p1 as SqlCursor
            run {
                // Columns 0 to 4 are required, and a SQL NULL in any of them throws
                // NullPointerException here.
                val column0 = it.getDouble(0)!!
                val column1 = it.getLong(1)!!
                val column2 = it.getLong(2)!!
                val column3 = it.getLong(3)!!
                val column4 = it.getDouble(4)!!
                val column5 = it.getDouble(5)
                // Columns 5 to 14 form pairs: each nullable double is passed, with the cursor and
                // the next index, to maxSpeedNumO, whose result fills the following argument.
                val column6 = ToStringHelper.maxSpeedNumO(column5, it, 6)
                val column7 = it.getDouble(7)
                val column8 = ToStringHelper.maxSpeedNumO(column7, it, 8)
                val column9 = it.getDouble(9)
                val column10 = ToStringHelper.maxSpeedNumO(column9, it, 10)
                val column11 = it.getDouble(11)
                val column12 = ToStringHelper.maxSpeedNumO(column11, it, 12)
                val column13 = it.getDouble(13)
                val column14 = ToStringHelper.maxSpeedNumO(column13, it, 14)
                // The doubles from columns 5, 7, 9, 11 and 13 are forced non-null only here, after
                // all fifteen columns have been read.
                ActionSummary(
                    column0,
                    column1,
                    column2,
                    column3,
                    column4,
                    column5!!,
                    column6,
                    column7!!,
                    column8,
                    column9!!,
                    column10,
                    column11!!,
                    column12,
                    column13!!,
                    column14,
                )
            }
        }
        10 -> {
            val it = p1 as TimelineItem
            // A null p1 throws at the cast above rather than yielding false.
            it is EmptyAction
        }
        16 -> {
            val cursor = p1 as SqlCursor
            // Twelve cases share this body; 23 has no branch and reaches the else branch.
            ToStringHelper.readColumn(cursor, "cursor", 0)
        }
        17 -> {
            val cursor = p1 as SqlCursor
            ToStringHelper.readColumn(cursor, "cursor", 0)
        }
        18 -> {
            val cursor = p1 as SqlCursor
            ToStringHelper.readColumn(cursor, "cursor", 0)
        }
        19 -> {
            val cursor = p1 as SqlCursor
            ToStringHelper.readColumn(cursor, "cursor", 0)
        }
        20 -> {
            val cursor = p1 as SqlCursor
            ToStringHelper.readColumn(cursor, "cursor", 0)
        }
        21 -> {
            val cursor = p1 as SqlCursor
            ToStringHelper.readColumn(cursor, "cursor", 0)
        }
        22 -> {
            val cursor = p1 as SqlCursor
            ToStringHelper.readColumn(cursor, "cursor", 0)
        }
        24 -> {
            val cursor = p1 as SqlCursor
            ToStringHelper.readColumn(cursor, "cursor", 0)
        }
        25 -> {
            val cursor = p1 as SqlCursor
            ToStringHelper.readColumn(cursor, "cursor", 0)
        }
        26 -> {
            val cursor = p1 as SqlCursor
            ToStringHelper.readColumn(cursor, "cursor", 0)
        }
        27 -> {
            val cursor = p1 as SqlCursor
            ToStringHelper.readColumn(cursor, "cursor", 0)
        }
        28 -> {
            val cursor = p1 as SqlCursor
            ToStringHelper.readColumn(cursor, "cursor", 0)
        }
            // The other kinds have no branch here.
            else -> throw IllegalArgumentException("DispatchFunction has no kind ${caseIndex}")
        }
    }
}
