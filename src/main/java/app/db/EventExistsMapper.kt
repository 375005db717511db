/*
 * Dispatches a single invoke on an integer kind fixed at construction. Most kinds treat the
 * argument as a callback, pass it one fixed table name and return Unit. Kinds 6, 7, 9, 12, 13 and
 * 14 treat it as a cursor and return a boolean, a required string or a Friend built from the
 * current row, and kind 3 returns an enum constant's name. The kind alone decides how the argument
 * is cast, so an argument of the wrong type for that kind fails with a ClassCastException.
 */
package app.db

import app.cancel.OneArgFunction
import app.sql.Cursor2
import app.util.Checks

/**
 * Shared one-argument lambda body selected by [kind]: emits a table name,
 * reads a cursor column or maps a cursor row to a [Friend].
 */
class EventExistsMapper(val kind: Int) : OneArgFunction {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            (p1 as OneArgFunction)(
                "collective"
            )
            // Unit is returned explicitly because the when is used as an expression and every
            // branch needs a value.
            Unit
        }
        1 -> {
            (p1 as OneArgFunction)(
                "collectiveResorts"
            )
            Unit
        }
        2 -> {
            (p1 as OneArgFunction)(
                "collectiveResorts"
            )
            Unit
        }
        // Returns the constant's declared name, which stays the same even when the enum overrides
        // toString.
        3 -> (p1 as Enum<*>).name
        4 -> {
            (p1 as OneArgFunction)(
                "event"
            )
            Unit
        }
        5 -> {
            (p1 as OneArgFunction)(
                "event"
            )
            Unit
        }
        // The !! turns a NULL in column 0 into a NullPointerException instead of a null result.
        6 -> (p1 as Cursor2).getBoolean(
            0
        )!!
        7 -> (p1 as Cursor2).getBoolean(
            0
        )!!
        8 -> {
            (p1 as OneArgFunction)(
                "event"
            )
            Unit
        }
        9 -> {
            p1 as Cursor2
            // Columns are read in order 0 to 4: 0 must be a non-null string, 1 is read as nullable
            // and then forced non-null when Friend is built, 2 goes through requireStringAfter
            // together with column 1's value, 3 may stay null, and 4 must be a non-null boolean.
            val first = Checks.requireString(p1, "cursor", 0)
            val second = p1.getString(1)
            val third = Checks.requireStringAfter(
                second,
                p1,
                2
            )
            val fourth = p1.getString(3)
            val flag = p1.getBoolean(4)!!
            Friend(
                first,
                second!!,
                third,
                fourth,
                flag
            )
        }
        10 -> {
            (p1 as OneArgFunction)(
                "friend"
            )
            Unit
        }
        11 -> {
            (p1 as OneArgFunction)(
                "friendship"
            )
            Unit
        }
        // Returns column 0 through the same Checks.requireString check used for the first Friend
        // column.
        12 -> Checks.requireString(
            p1 as Cursor2,
            "cursor",
            0
        )
        13 -> {
            p1 as Cursor2
            // Reads the row exactly as kind 9 does, column for column.
            val first = Checks.requireString(p1, "cursor", 0)
            val second = p1.getString(1)
            val third = Checks.requireStringAfter(
                second,
                p1,
                2
            )
            val fourth = p1.getString(3)
            val flag = p1.getBoolean(4)!!
            Friend(
                first,
                second!!,
                third,
                fourth,
                flag
            )
        }
        14 -> {
            p1 as Cursor2
            // Same five-column mapping again, with the same null rules for each column.
            val first = Checks.requireString(p1, "cursor", 0)
            val second = p1.getString(1)
            val third = Checks.requireStringAfter(
                second,
                p1,
                2
            )
            val fourth = p1.getString(3)
            val flag = p1.getBoolean(4)!!
            Friend(
                first,
                second!!,
                third,
                fourth,
                flag
            )
        }
        15 -> {
            (p1 as OneArgFunction)(
                "friendship"
            )
            Unit
        }
        16 -> {
            (p1 as OneArgFunction)(
                "friendship"
            )
            Unit
        }
        17 -> {
            (p1 as OneArgFunction)(
                "friend"
            )
            Unit
        }
        18 -> {
            (p1 as OneArgFunction)(
                "friend"
            )
            Unit
        }
        19 -> {
            (p1 as OneArgFunction)(
                "lift"
            )
            Unit
        }
        20 -> {
            (p1 as OneArgFunction)(
                "lift"
            )
            Unit
        }
        21 -> {
            (p1 as OneArgFunction)(
                "mappingBase"
            )
            Unit
        }
        22 -> {
            (p1 as OneArgFunction)(
                "mappingBase"
            )
            Unit
        }
        23 -> {
            (p1 as OneArgFunction)(
                "mappingBase"
            )
            Unit
        }
        24 -> {
            (p1 as OneArgFunction)(
                "mappingBuilding"
            )
            Unit
        }
        25 -> {
            (p1 as OneArgFunction)(
                "mappingBuilding"
            )
            Unit
        }
        26 -> {
            (p1 as OneArgFunction)(
                "mappingBuilding"
            )
            Unit
        }
        27 -> {
            (p1 as OneArgFunction)(
                "mappingGate"
            )
            Unit
        }
        28 -> {
            (p1 as OneArgFunction)(
                "mappingGate"
            )
            Unit
        }
        else -> {
            (p1 as OneArgFunction)(
                "mappingGate"
            )
            Unit
        }
    }
}
