/*
 * Turns one database cursor row into a typed value, with the integer kind fixed at construction
 * choosing the column layout and result type. The invoke method dispatches on kind. Kind 0 builds
 * an ActivityRecord from 16 columns, and kind 13 passes an id and two instants to
 * RangeConstructorRef. Kind 11 yields a single zone offset value, and kinds 1, 4, 5, 6, 12 and 14
 * all end in mapFullRecordFor, which yields Activity2. Typed columns are converted through the
 * adapters held by schema.database, and the class keeps no mutable state beyond schema and kind.
 */
package app.db

import app.cancel.OneArgFunction
import app.records.SportType
import app.records.SportType2
import app.records.TrackSource
import app.sql.Cursor2
import app.view.readDoubleValue
import app.view.readLongValue
import app.view.readRequiredString
import app.view.readStringLookup
import app.view.readStringValue
import app.view.requireDouble

// Maps one cursor row to the result type of the query selected by kind.
class CursorFactory(
    val schema: ActivityQueries2,
    val kind: Int,
) : OneArgFunction {
    /**
     * The parameter is Any to satisfy OneArgFunction, so each branch casts it to Cursor2, and a
     * cast of any other object throws ClassCastException.
     */
    override fun invoke(cursor: Any): Any? {
        // Only kind picks the branch; the kinds no file builds (the ActivityListRow else branch
        // among them) throw. In every branch the column positions must
        // match the select list of the query for that kind, since nothing here checks names.
        return when (kind) {
            0 -> {
                val c = cursor as Cursor2
                val id = readRequiredString(c, "cursor", 0)
                // Column 1 is read once and used twice: its non-null value goes in directly, and
                // the same value is passed to requireDouble together with column 2.
                val value1 = c.getDouble(1)
                val db = schema.database
                ActivityRecord(
                    id,
                    value1!!,
                    requireDouble(value1, c, 2),
                    readLongValue(c, 3, db.zoneOffsetAdapter),
                    readDoubleValue(c, 4, db.fourthInstantAdapter),
                    readDoubleValue(c, 5, db.firstInstantAdapter),
                    readDoubleValue(c, 6, db.secondInstantAdapter),
                    readDoubleValue(c, 7, db.thirdInstantAdapter),
                    c.getString(8),
                    c.getString(9),
                    readStringValue(c, 10, db.firstListAdapter),
                    readStringValue(c, 11, db.secondListAdapter),
                    c.getString(12),
                    SportType2.valueOf(readStringLookup(c, 13, db.sportTypeAdapter).name),
                    SportType.valueOf(readStringLookup(c, 14, db.categoryAdapter).name),
                    TrackSource.valueOf(readStringLookup(c, 15, db.trackSourceAdapter).name),
                )
            }
            // Kinds 1, 4, 5 and 6 all yield the same Activity2 mapping, so each of their queries
            // must return the same 36-column layout.
            1 -> mapFullRecordFor(cursor)
            4 -> mapFullRecordFor(cursor)
            5 -> mapFullRecordFor(cursor)
            6 -> mapFullRecord(cursor)
            // Kinds 12 and 14 also reach mapFullRecordFor through their helpers, so their queries
            // need the same layout as well.
            12 -> mapExtendedRecord(cursor)
            13 -> {
                val c = cursor as Cursor2
                val id = readRequiredString(c, "cursor", 0)
                // The id in column 0 is paired with column 1 as a third instant and column 2 as a
                // second instant, in that argument order.
                RangeConstructorRef.invoke(id, readDoubleValue(c, 1, schema.database.thirdInstantAdapter), readDoubleValue(c, 2, schema.database.secondInstantAdapter))
            }
            14 -> mapCompactRecord(cursor)
            // Kind 11 returns only column 0 through zoneOffsetAdapter, not a record, so callers
            // get a bare value.
            11 -> readLongValue(cursor as Cursor2, 0, schema.database.zoneOffsetAdapter)
            else -> throw IllegalArgumentException("CursorFactory has no kind $kind")
        }
    }

    /**
     * Reads columns 0 through 35 by position. Every column read with !! throws
     * NullPointerException on a null value, including the text list in column 25 before it is
     * decoded.
     */
    private fun mapFullRecordFor(cursor: Any): Activity2 {
        val c = cursor as Cursor2
        val id = readRequiredString(c, "cursor", 0)
        val db = schema.database
        // Columns 10, 17 and 34 are each read once here because each value feeds two constructor
        // arguments, alongside requireDouble on columns 11, 18 and 35.
        val value10 = c.getDouble(10)
        val value17 = c.getDouble(17)
        val value34 = c.getDouble(34)
        return Activity2(
            id,
            readStringLookup(c, 1, db.sportTypeAdapter),
            c.getBoolean(2)!!,
            c.getBoolean(3)!!,
            c.getDouble(4)!!,
            c.getBoolean(5)!!,
            readStringLookup(c, 6, db.trackSourceAdapter),
            readLongValue(c, 7, db.zoneOffsetAdapter),
            c.getLong(8)!!,
            c.getString(9),
            value10!!,
            requireDouble(value10, c, 11),
            c.getDouble(12)!!,
            readDoubleValue(c, 13, db.firstInstantAdapter),
            readDoubleValue(c, 14, db.secondInstantAdapter),
            readDoubleValue(c, 15, db.thirdInstantAdapter),
            readDoubleValue(c, 16, db.fourthInstantAdapter),
            value17!!,
            requireDouble(value17, c, 18),
            c.getLong(19)!!,
            c.getString(20),
            c.getString(21),
            readStringValue(c, 22, db.firstListAdapter),
            readStringValue(c, 23, db.secondListAdapter),
            c.getString(24),
            db.textListAdapter.decode(c.getString(25)!!),
            c.getString(26),
            readStringValue(c, 27, db.thirdListAdapter),
            c.getString(28),
            readStringLookup(c, 29, db.categoryAdapter),
            c.getDouble(30)!!,
            c.getString(31),
            c.getString(32),
            c.getString(33),
            value34!!,
            requireDouble(value34, c, 35),
        )
    }

    private fun mapFullRecord(cursor: Any): Activity2 {
        return mapFullRecordFor(cursor)
    }

    /**
     * Returns the Activity2 from mapFullRecordFor, typed only as Any.
     */
    private fun mapExtendedRecord(cursor: Any): Any {
        return mapFullRecordFor(cursor)
    }

    private fun mapCompactRecord(cursor: Any): Any {
        return mapFullRecordFor(cursor)
    }
}
