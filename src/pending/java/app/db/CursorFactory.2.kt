// The rest of app.db.CursorFactory: kinds no file constructs (3, 7, 8, 9, 10, else; session 30 moved 4, 5, 6, 12, 13, 14 and their
// helpers into CursorFactory.kt). These wait for their row classes (ZoneMappingRow, ActivitySeasonRow, ActivityDetailRow, ScheduleRow,
// ActivityListRow) and ActivityRepository2, which no file defines. (Built: 0 ActivityLoadCoroutine, 1 StatsQueryLambda, 2 PassValueLoader, 11 TripTimeZoneContinuation.)
// Verbatim from the first commit; merge each back into the named function's `when`.
package app.db

/*
import app.view.readRequiredStringAt

    // invoke: when (kind)
            3 -> {
                val c = cursor as Cursor2
                // Every column is read into a local in index order before construction. So value1
                // and value3 are only checked with `!!` at the constructor, after columns 2 and 4
                // have already been read with them. This differs from kind 0, where column 1 is
                // checked before column 2 is read.
                val value0 = c.getLong(0)!!
                val value1 = c.getString(1)
                val value2 = readRequiredStringAt(value1, c, 2)
                val value3 = c.getDouble(3)
                val value4 = requireDouble(value3, c, 4)
                val value5 = c.getDouble(5)!!
                val db = schema.database
                // Columns 6 and 21 use the timestamp adapter from schema.adapter, not one of the
                // database's instant adapters used in the other branches.
                val value6 = readDoubleValue(c, 6, schema.adapter.timestampAdapter)
                val value7 = readLongValue(c, 7, db.zoneOffsetAdapter)
                val value8 = readStringValue(c, 8, db.firstListAdapter)
                val value9 = c.getDouble(9)!!
                val value10 = readDoubleValue(c, 10, db.fourthInstantAdapter)
                val value11 = readLongValue(c, 11, db.zoneOffsetAdapter)
                val value12 = readStringValue(c, 12, db.firstListAdapter)
                val value13 = c.getLong(13)!!
                val value14 = c.getDouble(14)!!
                val value15 = c.getString(15)!!
                val value16 = c.getDouble(16)!!
                val value17 = c.getLong(17)!!
                val value18 = c.getDouble(18)!!
                val value19 = c.getDouble(19)
                val value20 = requireDouble(value19, c, 20)
                val value21 = readDoubleValue(c, 21, schema.adapter.timestampAdapter)
                val value22 = readLongValue(c, 22, db.zoneOffsetAdapter)
                val value23 = readStringValue(c, 23, db.firstListAdapter)
                val value24 = c.getLong(24)!!
                // Expects 25 columns, 0 to 24, passed in the same order they were read.
                ZoneMappingRow(
                    value0,
                    value1!!,
                    value2,
                    value3!!,
                    value4,
                    value5,
                    value6,
                    value7,
                    value8,
                    value9,
                    value10,
                    value11,
                    value12,
                    value13,
                    value14,
                    value15,
                    value16,
                    value17,
                    value18,
                    value19!!,
                    value20,
                    value21,
                    value22,
                    value23,
                    value24,
                )
            }
            7 -> mapSummaryRow(cursor)
            8 -> {
                val c = cursor as Cursor2
                val id = readRequiredString(c, "cursor", 0)
                val list = readStringValue(c, 1, schema.database.firstListAdapter)
                val value2 = c.getDouble(2)
                ActivityRepository2.create(id, list, value2, requireDouble(value2, c, 3))
            }
            9 -> mapDetailRow(cursor)
            10 -> mapScheduleRow(cursor)
            else -> {
                // Same 16-column layout as kinds 0, 7 and 9; only the row type built from it
                // differs.
                val c = cursor as Cursor2
                val id = readRequiredString(c, "cursor", 0)
                val value1 = c.getDouble(1)
                val db = schema.database
                ActivityListRow(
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
                    readStringLookup(c, 13, db.sportTypeAdapter),
                    readStringLookup(c, 14, db.categoryAdapter),
                    readStringLookup(c, 15, db.trackSourceAdapter),
                )
            }
*/

// Parked from CursorFactory: kind 2 (a 28-column activity row, ExtendedScheduleRow), whose only builder, PassValueLoader, hands it a season query (MapQuery kind 0 reads the nine season columns; TripRowReader maps those), and the row helpers only the parked kinds call (mapSummaryRow, mapDetailRow, mapScheduleRow).
//            2 -> {
//                val c = cursor as Cursor2
//                val id = readRequiredString(c, "cursor", 0)
//                val db = schema.database
//                // Expects 28 columns, 0 to 27. Any column read with `!!` must be non-null, or the
//                // whole row fails with NullPointerException.
//                ExtendedScheduleRow(
//                    id,
//                    readStringValue(c, 1, db.secondListAdapter),
//                    readDoubleValue(c, 2, db.fourthInstantAdapter),
//                    readDoubleValue(c, 3, db.firstInstantAdapter),
//                    c.getDouble(4)!!,
//                    readDoubleValue(c, 5, db.thirdInstantAdapter),
//                    readDoubleValue(c, 6, db.secondInstantAdapter),
//                    readLongValue(c, 7, db.zoneOffsetAdapter),
//                    readStringValue(c, 8, db.firstListAdapter),
//                    readStringLookup(c, 9, db.sportTypeAdapter),
//                    readStringLookup(c, 10, db.categoryAdapter),
//                    readStringValue(c, 11, db.thirdListAdapter),
//                    db.textListAdapter.decode(c.getString(12)!!),
//                    readLongValue(c, 13, db.zoneOffsetAdapter),
//                    c.getBoolean(14)!!,
//                    c.getLong(15)!!,
//                    c.getString(16),
//                    c.getString(17),
//                    c.getString(18),
//                    c.getDouble(19)!!,
//                    c.getString(20),
//                    c.getString(21),
//                    readStringLookup(c, 22, db.trackSourceAdapter),
//                    c.getDouble(23)!!,
//                    c.getLong(24)!!,
//                    c.getDouble(25)!!,
//                    c.getLong(26)!!,
//                    c.getDouble(27)!!,
//                )
//            }
//    private fun mapSummaryRow(cursor: Any): Any {
//        val c = cursor as Cursor2
//        val id = readRequiredString(c, "cursor", 0)
//        val value1 = c.getDouble(1)
//        val db = schema.database
//        return ActivitySeasonRow(
//            id,
//            value1!!,
//            requireDouble(value1, c, 2),
//            readLongValue(c, 3, db.zoneOffsetAdapter),
//            readDoubleValue(c, 4, db.fourthInstantAdapter),
//            readDoubleValue(c, 5, db.firstInstantAdapter),
//            readDoubleValue(c, 6, db.secondInstantAdapter),
//            readDoubleValue(c, 7, db.thirdInstantAdapter),
//            c.getString(8),
//            c.getString(9),
//            readStringValue(c, 10, db.firstListAdapter),
//            readStringValue(c, 11, db.secondListAdapter),
//            c.getString(12),
//            readStringLookup(c, 13, db.sportTypeAdapter),
//            readStringLookup(c, 14, db.categoryAdapter),
//            readStringLookup(c, 15, db.trackSourceAdapter),
//        )
//    }
//
//    private fun mapDetailRow(cursor: Any): Any {
//        val c = cursor as Cursor2
//        val id = readRequiredString(c, "cursor", 0)
//        val value1 = c.getDouble(1)
//        val db = schema.database
//        return ActivityDetailRow(
//            id,
//            value1!!,
//            requireDouble(value1, c, 2),
//            readLongValue(c, 3, db.zoneOffsetAdapter),
//            readDoubleValue(c, 4, db.fourthInstantAdapter),
//            readDoubleValue(c, 5, db.firstInstantAdapter),
//            readDoubleValue(c, 6, db.secondInstantAdapter),
//            readDoubleValue(c, 7, db.thirdInstantAdapter),
//            c.getString(8),
//            c.getString(9),
//            readStringValue(c, 10, db.firstListAdapter),
//            readStringValue(c, 11, db.secondListAdapter),
//            c.getString(12),
//            readStringLookup(c, 13, db.sportTypeAdapter),
//            readStringLookup(c, 14, db.categoryAdapter),
//            readStringLookup(c, 15, db.trackSourceAdapter),
//        )
//    }
//
//    private fun mapScheduleRow(cursor: Any): Any {
//        val c = cursor as Cursor2
//        val id = readRequiredString(c, "cursor", 0)
//        val db = schema.database
//        // Column 19 is read into a local first because it is used twice: as the non-null value
//        // itself and together with column 20.
//        val value19 = c.getDouble(19)
//        // Expects 24 columns, 0 to 23. It shares columns 0 to 18 with kind 2, then differs: column
//        // 19 is paired with 20, and there are no columns 24 to 27.
//        return ScheduleRow(
//            id,
//            readStringValue(c, 1, db.secondListAdapter),
//            readDoubleValue(c, 2, db.fourthInstantAdapter),
//            readDoubleValue(c, 3, db.firstInstantAdapter),
//            c.getDouble(4)!!,
//            readDoubleValue(c, 5, db.thirdInstantAdapter),
//            readDoubleValue(c, 6, db.secondInstantAdapter),
//            readLongValue(c, 7, db.zoneOffsetAdapter),
//            readStringValue(c, 8, db.firstListAdapter),
//            readStringLookup(c, 9, db.sportTypeAdapter),
//            readStringLookup(c, 10, db.categoryAdapter),
//            readStringValue(c, 11, db.thirdListAdapter),
//            db.textListAdapter.decode(c.getString(12)!!),
//            readLongValue(c, 13, db.zoneOffsetAdapter),
//            c.getBoolean(14)!!,
//            c.getLong(15)!!,
//            c.getString(16),
//            c.getString(17),
//            c.getString(18),
//            value19!!,
//            requireDouble(value19, c, 20),
//            c.getDouble(21)!!,
//            c.getLong(22)!!,
//            c.getDouble(23)!!,
//        )
//    }
//
