/*
 * Turns one argument into either a mapped row value or a series of table-key emissions, chosen by
 * the integer kind fixed at construction. For cursor kinds the caller passes a SqlCursor
 * positioned on a row and gets the decoded value back. For every other kind it passes a callback
 * taking a String, each listed key is sent to it in order, and Unit is returned. The argument is
 * cast unchecked, so a kind given the wrong argument type fails with a ClassCastException at the
 * cast.
 */
package app.activity3

import app.cash.sqldelight.db.SqlCursor
import util.ToStringHelper

/**
 * Row mappers taking a cursor, and emitters of the table keys that a change
 * notifies; [kind] selects which one runs.
 */
class ResultDispatcher(@JvmField val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val emit = value as (String) -> Unit
            emit("mappingWay")
        }
        1 -> {
            val emit = value as (String) -> Unit
            emit("mappingWay")
        }
        2 -> {
            val emit = value as (String) -> Unit
            emit("mappingZone")
        }
        3 -> {
            val emit = value as (String) -> Unit
            emit("mappingZone")
        }
        4 -> {
            val emit = value as (String) -> Unit
            emit("mappingZone")
        }
        5 -> {
            val cursor = value as SqlCursor
            // Column 0 must hold a value; a SQL NULL makes the !! throw a NullPointerException
            // rather than return null.
            cursor.getLong(0)!!
        }
        6 -> {
            val cursor = value as SqlCursor
            cursor.getBoolean(0)!!
        }
        7 -> {
            val emit = value as (String) -> Unit
            emit("notification")
        }
        // Kinds 8 and 11 pass the raw argument to ToStringHelper.readColumn with the label cursor
        // and column 0, and return whatever it produces.
        8 -> ToStringHelper.readColumn(value, "cursor", 0)
        9 -> {
            val cursor = value as SqlCursor
            cursor.getBoolean(0)!!
        }
        10 -> {
            val emit = value as (String) -> Unit
            emit("notification")
        }
        11 -> ToStringHelper.readColumn(value, "cursor", 0)
        12 -> {
            val emit = value as (String) -> Unit
            emit("notification")
        }
        13 -> {
            val emit = value as (String) -> Unit
            emit("notification")
        }
        14 -> {
            val emit = value as (String) -> Unit
            emit("notification")
        }
        15 -> {
            val emit = value as (String) -> Unit
            emit("offlineMap")
        }
        16 -> {
            val emit = value as (String) -> Unit
            emit("offlineMap")
        }
        17 -> {
            val emit = value as (String) -> Unit
            emit("offlineMap")
        }
        18 -> {
            val emit = value as (String) -> Unit
            emit("resortInfoSyncTime")
        }
        19 -> {
            val emit = value as (String) -> Unit
            emit("resort")
        }
        20 -> {
            val emit = value as (String) -> Unit
            emit("lift")
            // Kinds 20, 21 and 23 notify three keys in the order lift, mapping, resort, so one
            // change reaches listeners of all three.
            emit("mapping")
            emit("resort")
        }
        21 -> {
            val emit = value as (String) -> Unit
            emit("lift")
            emit("mapping")
            emit("resort")
        }
        22 -> {
            val emit = value as (String) -> Unit
            emit("resort")
        }
        23 -> {
            val emit = value as (String) -> Unit
            emit("lift")
            emit("mapping")
            emit("resort")
        }
        24 -> {
            val emit = value as (String) -> Unit
            emit("resort")
        }
        25 -> {
            val cursor = value as SqlCursor
            // Columns 0 and 1 are asserted non-null, while column 2 is passed as read, so a NULL
            // there yields avgDays null instead of failing.
            LifetimeSeasonStats(cursor.getLong(0)!!, cursor.getLong(1)!!, cursor.getDouble(2))
        }
        26 -> {
            val emit = value as (String) -> Unit
            emit("season")
        }
        27 -> {
            val emit = value as (String) -> Unit
            emit("activity")
            emit("season")
        }
        28 -> {
            val emit = value as (String) -> Unit
            emit("activity")
            emit("season")
        }
        else -> {
            val emit = value as (String) -> Unit
            emit("season")
        }
    }
}
