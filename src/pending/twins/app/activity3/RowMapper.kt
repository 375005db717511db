/*
 * Turns one result row into a typed value by reading its columns in a fixed order. RowMapper is
 * used as a function: invoke picks a private builder by the kind fixed at construction. Each
 * builder casts its argument to z2.a_2 and reads columns by index, either directly on the cursor
 * or through a CursorReads helper paired with an adapter from source.activityAdapter (one builder
 * also uses source.statsAdapter). It then passes the values, in column order, to one row
 * constructor. Builders keep no state beyond source, and several kinds share one column layout, so
 * a query change must be mirrored in every builder that reads that layout.
 */
package app.activity3

import librarymembers.*
import n1.CursorReads
import n1.a
import n1.c
import n1.d
import n1.resolve

/**
 * Maps one query result row to its row type; [kind] selects which query the row comes from.
 */
class RowMapper(@JvmField val source: ActivityQueries, @JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * Values 0 to 13 each select one builder, and every other value (14, 15, -1 or any
     * out-of-range number) falls to buildActivityBySeasonAndSource, so an unknown kind never
     * throws here but is read as a 16-column row. For example, kind 7 runs buildActivityRecord,
     * while kind 15 runs buildActivityBySeasonAndSource. The cast at the top of each builder
     * throws if o is null or not a z2.a_2.
     */
    override fun invoke(o: Any?): Any? = when (kind) {
        // Kinds 0, 4, 7 and the default read the same 16-column layout (columns 0 to 15) but
        // return different types: ActionTypeMapping, SelectStartingBetweenDates, ActivityRecord
        // and ActivityBySeasonAndSource.
        0 -> buildActionTypeMapping(o)
        // Kinds 1, 3, 5, 6, 9 and 11 all read the same 36-column layout (columns 0 to 35) and all
        // return Activity2, so their six builders must change together.
        1 -> buildActivity2(o)
        // Kind 2 has a layout of its own, with 25 columns starting with a numeric column 0.
        2 -> buildActivityStatsBetweenDates2(o)
        3 -> buildLowSelectDateRange(o)
        4 -> buildSelectStartingBetweenDates(o)
        5 -> buildSelectTimeZoneIds(o)
        6 -> buildActiveActivitiesIds(o)
        7 -> buildActivityRecord(o)
        // Kind 8 reads only column 0, and its builder is the only one declared to return a
        // nullable value.
        8 -> buildActivityTimeZoneOffset(o)
        9 -> buildActivity2Row(o)
        // Kinds 10 and 13 read the same columns 0 to 19 but differ after that:
        // ActivityWithRunCount ends at column 23 and SelectAllWithRunCount at column 25.
        10 -> buildActivityWithRunCount(o)
        11 -> buildActivity2Entry(o)
        // Kind 12 reads just three columns.
        12 -> buildDateRangeFactory(o)
        13 -> buildSelectAllWithRunCount(o)
        else -> buildActivityBySeasonAndSource(o)
    }

    private fun buildActionTypeMapping(o: Any?): Any {
        val cursor = o as z2.a_2
        val s = CursorReads.getStringValue(cursor, "cursor", 0)
        // The !! throws if the column 1 read yields null, and that aborts the whole row.
        val d = (cursor.c(1))!!
        val nd = CursorReads.readDouble(d, cursor, 2)
        // source.activityAdapter is read once here, so every adapter below comes from the same
        // instance.
        val cols = source.activityAdapter
        val a3 = CursorReads.readConverted(cursor, 3, cols.listConverter)
        // In this layout flag columns 4 to 7 use adapters flagsG, flagsD, flagsE and flagsF in
        // that order. Activity2 puts flagsD, flagsE, flagsF and flagsG on columns 13 to 16, so the
        // pairing depends on the layout.
        val a4 = CursorReads.readFlag(cursor, 4, cols.flagsG)
        val a5 = CursorReads.readFlag(cursor, 5, cols.flagsD)
        val a6 = CursorReads.readFlag(cursor, 6, cols.flagsE)
        val a7 = CursorReads.readFlag(cursor, 7, cols.flagsF)
        // Columns 8, 9 and 12 are read without !!, so a null in any of them reaches the record as
        // read.
        val gear = cursor.e(8)
        val weather = cursor.e(9)
        val laps = CursorReads.readList(cursor, 10, cols.listAdapterH)
        val splits = CursorReads.readList(cursor, 11, cols.listAdapterI)
        val course = cursor.e(12)
        // In every 16-column builder the tag columns run primaryTags at 13, tagsL at 14 and
        // secondaryTags at 15.
        val primaryTags = CursorReads.readTags(cursor, 13, cols.primaryTags)
        val tagsL = CursorReads.readTags(cursor, 14, cols.tagsL)
        val secondaryTags = CursorReads.readTags(cursor, 15, cols.secondaryTags)
        return ActionTypeMapping(s, d.toDouble(), nd.toDouble(), a3, a4, a5, a6, a7, gear, weather, laps, splits, course, primaryTags, tagsL, secondaryTags)
    }

    /**
     * Reads columns 0 to 35 into Activity2. Three columns are paired with the one before them
     * through readDouble: 10 with 11, 17 with 18 and 34 with 35. The first read of each pair must
     * therefore come before the second.
     */
    private fun buildActivity2(o: Any?): Any {
        val cursor = o as z2.a_2
        val cols = source.activityAdapter
        val s = CursorReads.getStringValue(cursor, "cursor", 0)
        val a1 = CursorReads.readTags(cursor, 1, cols.primaryTags)
        // Columns 2, 3 and 5 use a and column 4 uses c, all with !!, so a null in any of these
        // columns throws before the record is built.
        val a2 = cursor.a(2)!!
        val a3 = cursor.a(3)!!
        val a4 = cursor.c(4)!!
        val a5 = cursor.a(5)!!
        val a6 = CursorReads.readTags(cursor, 6, cols.secondaryTags)
        val a7 = CursorReads.readConverted(cursor, 7, cols.listConverter)
        val a8 = cursor.d(8)!!
        val a9 = cursor.e(9)
        val a10 = cursor.c(10)!!
        val a11 = CursorReads.readDouble(a10, cursor, 11)
        val a12 = cursor.c(12)!!
        // Flags in this layout sit at columns 13 to 16 with adapters flagsD, flagsE, flagsF and
        // flagsG.
        val a13 = CursorReads.readFlag(cursor, 13, cols.flagsD)
        val a14 = CursorReads.readFlag(cursor, 14, cols.flagsE)
        val a15 = CursorReads.readFlag(cursor, 15, cols.flagsF)
        val a16 = CursorReads.readFlag(cursor, 16, cols.flagsG)
        val a17 = cursor.c(17)!!
        val a18 = CursorReads.readDouble(a17, cursor, 18)
        val a19 = cursor.d(19)!!
        val a20 = cursor.e(20)
        val a21 = cursor.e(21)
        val a22 = CursorReads.readList(cursor, 22, cols.listAdapterH)
        val a23 = CursorReads.readList(cursor, 23, cols.listAdapterI)
        val a24 = cursor.e(24)
        // Column 25 must be non-null: the !! throws on null before the value goes through
        // tagResolver.resolve and reaches Activity2 as the resolved value.
        val a25 = cols.tagResolver.resolve(cursor.e(25)!!)
        val a26 = cursor.e(26)
        // listAdapterK is read only in the 36-column layout (column 27) and in both run-count
        // layouts (column 11).
        val a27 = CursorReads.readList(cursor, 27, cols.listAdapterK)
        val a28 = cursor.e(28)
        // Tag columns here are spread out, with primaryTags at 1, secondaryTags at 6 and tagsL at
        // 29, unlike the grouped 13 to 15 of the 16-column layout.
        val a29 = CursorReads.readTags(cursor, 29, cols.tagsL)
        val a30 = cursor.c(30)!!
        val a31 = cursor.e(31)
        val a32 = cursor.e(32)
        val a33 = cursor.e(33)
        val a34 = cursor.c(34)!!
        val a35 = CursorReads.readDouble(a34, cursor, 35)
        // Arguments go in column order 0 to 35, and no value is widened here, unlike the 16-column
        // builders.
        return Activity2(s, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16, a17, a18, a19, a20, a21, a22, a23, a24, a25, a26, a27, a28, a29, a30, a31, a32, a33, a34, a35)
    }

    private fun buildSelectAllWithRunCount(o: Any?): Any {
        val cursor = o as z2.a_2
        val s = CursorReads.getStringValue(cursor, "cursor", 0)
        // Column 1 uses listAdapterI, which the 16-column layout reads at column 11 and Activity2
        // at column 23.
        val splits = CursorReads.readList(cursor, 1, source.activityAdapter.listAdapterI)
        // Flags here run flagsG at 2, flagsD at 3, flagsF at 5 and flagsE at 6, with column 4 read
        // directly between them.
        val p1 = CursorReads.readFlag(cursor, 2, source.activityAdapter.flagsG)
        val p2 = CursorReads.readFlag(cursor, 3, source.activityAdapter.flagsD)
        val p3 = (cursor.c(4))!!
        val p4 = CursorReads.readFlag(cursor, 5, source.activityAdapter.flagsF)
        val p5 = CursorReads.readFlag(cursor, 6, source.activityAdapter.flagsE)
        val p6 = CursorReads.readConverted(cursor, 7, source.activityAdapter.listConverter)
        val p7 = CursorReads.readList(cursor, 8, source.activityAdapter.listAdapterH)
        val tpl = CursorReads.readTags(cursor, 9, source.activityAdapter.primaryTags)
        val secTags = CursorReads.readTags(cursor, 10, source.activityAdapter.tagsL)
        val epoch = CursorReads.readList(cursor, 11, source.activityAdapter.listAdapterK)
        // Column 12 must be non-null because it is resolved through tagResolver, and the !! throws
        // first on null.
        val eq = source.activityAdapter.tagResolver.resolve((cursor.e(12))!!)
        // Column 13 goes through listConverter, the same adapter used for column 7.
        val p11 = CursorReads.readConverted(cursor, 13, source.activityAdapter.listConverter)
        val curDistance = (cursor.a(14))!!
        val curTime = (cursor.d(15))!!
        val epochSplits = cursor.e(16)
        val options = cursor.e(17)
        val rel = cursor.e(18)
        val trps = (cursor.c(19))!!
        // Columns 16, 17, 18 and 20 are read without !!, so null passes into the record. Columns
        // 14, 15, 19 and 21 to 25 throw on null.
        val trds = cursor.e(20)
        val zone = (cursor.c(21))!!
        val gear = (cursor.d(22))!!
        val weather = (cursor.c(23))!!
        val course = (cursor.d(24))!!
        val listFour = (cursor.c(25))!!
        return SelectAllWithRunCount(s, splits, p1, p2, p3.toDouble(), p4, p5, p6, p7, tpl, secTags, epoch, eq, p11, curDistance, curTime.toLong(), epochSplits, options, rel, trps.toDouble(), trds, zone.toDouble(), gear.toLong(), weather.toDouble(), course.toLong(), listFour.toDouble())
    }

    /**
     * Reads columns 0 to 24 into ActivityStatsBetweenDates2. This is the only builder whose column
     * 0 is not read with getStringValue, and the only one that uses statsAdapter. Column 1 feeds
     * readString for column 2, column 3 feeds readDouble for column 4, and column 19 feeds
     * readDouble for column 20, so each feeding read must come first.
     */
    private fun buildActivityStatsBetweenDates2(o: Any?): Any {
        val cursor = o as z2.a_2
        val cols = source.activityAdapter
        // Every direct cursor read in this builder uses !!, so a null in any of them throws; only
        // the CursorReads helpers decide their own handling.
        val id = (cursor.d(0))!!
        val s1 = (cursor.e(1))!!
        val s2 = CursorReads.readString(s1, cursor, 2)
        val d3 = (cursor.c(3))!!
        val d4 = CursorReads.readDouble(d3, cursor, 4)
        val d5 = (cursor.c(5))!!
        // Columns 6 and 21 take their flag adapter from statsAdapter, not activityAdapter. The
        // flag, listConverter, listAdapterH trio repeats at 6 to 8, 10 to 12 (with
        // activityAdapter.flagsG) and 21 to 23.
        val p6 = CursorReads.readFlag(cursor, 6, source.statsAdapter.flagsA)
        val p7 = CursorReads.readConverted(cursor, 7, cols.listConverter)
        val p8 = CursorReads.readList(cursor, 8, cols.listAdapterH)
        val d9 = (cursor.c(9))!!
        val p10 = CursorReads.readFlag(cursor, 10, cols.flagsG)
        val p11 = CursorReads.readConverted(cursor, 11, cols.listConverter)
        val p12 = CursorReads.readList(cursor, 12, cols.listAdapterH)
        val l13 = (cursor.d(13))!!
        val d14 = (cursor.c(14))!!
        val s15 = (cursor.e(15))!!
        val d16 = (cursor.c(16))!!
        val l17 = (cursor.d(17))!!
        val d18 = (cursor.c(18))!!
        val d19 = (cursor.c(19))!!
        val d20 = CursorReads.readDouble(d19, cursor, 20)
        val p21 = CursorReads.readFlag(cursor, 21, source.statsAdapter.flagsA)
        val p22 = CursorReads.readConverted(cursor, 22, cols.listConverter)
        val p23 = CursorReads.readList(cursor, 23, cols.listAdapterH)
        val l24 = (cursor.d(24))!!
        return ActivityStatsBetweenDates2(id.toLong(), s1, s2, d3.toDouble(), d4.toDouble(), d5.toDouble(), p6, p7, p8, d9.toDouble(), p10, p11, p12, l13.toLong(), d14.toDouble(), s15, d16.toDouble(), l17.toLong(), d18.toDouble(), d19.toDouble(), d20.toDouble(), p21, p22, p23, l24.toLong())
    }

    /**
     * Builds Activity2 from the 36-column layout, column for column the same reads as
     * buildActivity2, whatever its name suggests.
     */
    private fun buildLowSelectDateRange(o: Any?): Any {
        val cursor = o as z2.a_2
        val cols = source.activityAdapter
        val s = CursorReads.getStringValue(cursor, "cursor", 0)
        val a1 = CursorReads.readTags(cursor, 1, cols.primaryTags)
        val a2 = cursor.a(2)!!
        val a3 = cursor.a(3)!!
        val a4 = cursor.c(4)!!
        val a5 = cursor.a(5)!!
        val a6 = CursorReads.readTags(cursor, 6, cols.secondaryTags)
        val a7 = CursorReads.readConverted(cursor, 7, cols.listConverter)
        val a8 = cursor.d(8)!!
        val a9 = cursor.e(9)
        val a10 = cursor.c(10)!!
        val a11 = CursorReads.readDouble(a10, cursor, 11)
        val a12 = cursor.c(12)!!
        val a13 = CursorReads.readFlag(cursor, 13, cols.flagsD)
        val a14 = CursorReads.readFlag(cursor, 14, cols.flagsE)
        val a15 = CursorReads.readFlag(cursor, 15, cols.flagsF)
        val a16 = CursorReads.readFlag(cursor, 16, cols.flagsG)
        val a17 = cursor.c(17)!!
        val a18 = CursorReads.readDouble(a17, cursor, 18)
        val a19 = cursor.d(19)!!
        val a20 = cursor.e(20)
        val a21 = cursor.e(21)
        val a22 = CursorReads.readList(cursor, 22, cols.listAdapterH)
        val a23 = CursorReads.readList(cursor, 23, cols.listAdapterI)
        val a24 = cursor.e(24)
        val a25 = cols.tagResolver.resolve(cursor.e(25)!!)
        val a26 = cursor.e(26)
        val a27 = CursorReads.readList(cursor, 27, cols.listAdapterK)
        val a28 = cursor.e(28)
        val a29 = CursorReads.readTags(cursor, 29, cols.tagsL)
        val a30 = cursor.c(30)!!
        val a31 = cursor.e(31)
        val a32 = cursor.e(32)
        val a33 = cursor.e(33)
        val a34 = cursor.c(34)!!
        val a35 = CursorReads.readDouble(a34, cursor, 35)
        return Activity2(s, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16, a17, a18, a19, a20, a21, a22, a23, a24, a25, a26, a27, a28, a29, a30, a31, a32, a33, a34, a35)
    }

    /**
     * Builds Activity2 from the same 36-column layout as buildActivity2.
     */
    private fun buildActivity2Row(o: Any?): Any {
        val cursor = o as z2.a_2
        val cols = source.activityAdapter
        val s = CursorReads.getStringValue(cursor, "cursor", 0)
        val a1 = CursorReads.readTags(cursor, 1, cols.primaryTags)
        val a2 = cursor.a(2)!!
        val a3 = cursor.a(3)!!
        val a4 = cursor.c(4)!!
        val a5 = cursor.a(5)!!
        val a6 = CursorReads.readTags(cursor, 6, cols.secondaryTags)
        val a7 = CursorReads.readConverted(cursor, 7, cols.listConverter)
        val a8 = cursor.d(8)!!
        val a9 = cursor.e(9)
        val a10 = cursor.c(10)!!
        val a11 = CursorReads.readDouble(a10, cursor, 11)
        val a12 = cursor.c(12)!!
        val a13 = CursorReads.readFlag(cursor, 13, cols.flagsD)
        val a14 = CursorReads.readFlag(cursor, 14, cols.flagsE)
        val a15 = CursorReads.readFlag(cursor, 15, cols.flagsF)
        val a16 = CursorReads.readFlag(cursor, 16, cols.flagsG)
        val a17 = cursor.c(17)!!
        val a18 = CursorReads.readDouble(a17, cursor, 18)
        val a19 = cursor.d(19)!!
        val a20 = cursor.e(20)
        val a21 = cursor.e(21)
        val a22 = CursorReads.readList(cursor, 22, cols.listAdapterH)
        val a23 = CursorReads.readList(cursor, 23, cols.listAdapterI)
        val a24 = cursor.e(24)
        val a25 = cols.tagResolver.resolve(cursor.e(25)!!)
        val a26 = cursor.e(26)
        val a27 = CursorReads.readList(cursor, 27, cols.listAdapterK)
        val a28 = cursor.e(28)
        val a29 = CursorReads.readTags(cursor, 29, cols.tagsL)
        val a30 = cursor.c(30)!!
        val a31 = cursor.e(31)
        val a32 = cursor.e(32)
        val a33 = cursor.e(33)
        val a34 = cursor.c(34)!!
        val a35 = CursorReads.readDouble(a34, cursor, 35)
        return Activity2(s, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16, a17, a18, a19, a20, a21, a22, a23, a24, a25, a26, a27, a28, a29, a30, a31, a32, a33, a34, a35)
    }

    /**
     * Builds Activity2 from the same 36-column layout as buildActivity2.
     */
    private fun buildActivity2Entry(o: Any?): Any {
        val cursor = o as z2.a_2
        val cols = source.activityAdapter
        val s = CursorReads.getStringValue(cursor, "cursor", 0)
        val a1 = CursorReads.readTags(cursor, 1, cols.primaryTags)
        val a2 = cursor.a(2)!!
        val a3 = cursor.a(3)!!
        val a4 = cursor.c(4)!!
        val a5 = cursor.a(5)!!
        val a6 = CursorReads.readTags(cursor, 6, cols.secondaryTags)
        val a7 = CursorReads.readConverted(cursor, 7, cols.listConverter)
        val a8 = cursor.d(8)!!
        val a9 = cursor.e(9)
        val a10 = cursor.c(10)!!
        val a11 = CursorReads.readDouble(a10, cursor, 11)
        val a12 = cursor.c(12)!!
        val a13 = CursorReads.readFlag(cursor, 13, cols.flagsD)
        val a14 = CursorReads.readFlag(cursor, 14, cols.flagsE)
        val a15 = CursorReads.readFlag(cursor, 15, cols.flagsF)
        val a16 = CursorReads.readFlag(cursor, 16, cols.flagsG)
        val a17 = cursor.c(17)!!
        val a18 = CursorReads.readDouble(a17, cursor, 18)
        val a19 = cursor.d(19)!!
        val a20 = cursor.e(20)
        val a21 = cursor.e(21)
        val a22 = CursorReads.readList(cursor, 22, cols.listAdapterH)
        val a23 = CursorReads.readList(cursor, 23, cols.listAdapterI)
        val a24 = cursor.e(24)
        val a25 = cols.tagResolver.resolve(cursor.e(25)!!)
        val a26 = cursor.e(26)
        val a27 = CursorReads.readList(cursor, 27, cols.listAdapterK)
        val a28 = cursor.e(28)
        val a29 = CursorReads.readTags(cursor, 29, cols.tagsL)
        val a30 = cursor.c(30)!!
        val a31 = cursor.e(31)
        val a32 = cursor.e(32)
        val a33 = cursor.e(33)
        val a34 = cursor.c(34)!!
        val a35 = CursorReads.readDouble(a34, cursor, 35)
        return Activity2(s, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16, a17, a18, a19, a20, a21, a22, a23, a24, a25, a26, a27, a28, a29, a30, a31, a32, a33, a34, a35)
    }

    /**
     * Reads the 16-column layout into ActivityRecord. Column 1 must be read before column 2
     * because its value is passed to readDouble for column 2.
     */
    private fun buildActivityRecord(o: Any?): Any {
        val cur = o as z2.a_2
        val cols = source.activityAdapter
        val s1 = CursorReads.getStringValue(cur, "cursor", 0)
        val s2 = (cur.c(1))!!
        val s3 = CursorReads.readDouble(s2, cur, 2)
        val s4 = CursorReads.readConverted(cur, 3, cols.listConverter)
        val s5 = CursorReads.readFlag(cur, 4, cols.flagsG)
        val s6 = CursorReads.readFlag(cur, 5, cols.flagsD)
        val s7 = CursorReads.readFlag(cur, 6, cols.flagsE)
        val s8 = CursorReads.readFlag(cur, 7, cols.flagsF)
        val s9 = cur.e(8)
        val s10 = cur.e(9)
        val s11 = CursorReads.readList(cur, 10, cols.listAdapterH)
        val s12 = CursorReads.readList(cur, 11, cols.listAdapterI)
        val s13 = cur.e(12)
        val s14 = CursorReads.readTags(cur, 13, cols.primaryTags)
        val s15 = CursorReads.readTags(cur, 14, cols.tagsL)
        val s16 = CursorReads.readTags(cur, 15, cols.secondaryTags)
        return ActivityRecord(s1, s2.toDouble(), s3.toDouble(), s4, s5, s6, s7, s8, s9, s10, s11, s12, s13, s14, s15, s16)
    }

    /**
     * Default builder for kind 14 and any kind not matched above; reads the 16-column layout into
     * ActivityBySeasonAndSource. cols is fetched after columns 0 to 2, which does not change the
     * result because those reads use no adapter.
     */
    private fun buildActivityBySeasonAndSource(o: Any?): Any {
        val cur = o as z2.a_2
        val s1 = CursorReads.getStringValue(cur, "cursor", 0)
        val s2 = (cur.c(1))!!
        val s3 = CursorReads.readDouble(s2, cur, 2)
        val cols = source.activityAdapter
        val s4 = CursorReads.readConverted(cur, 3, cols.listConverter)
        val s5 = CursorReads.readFlag(cur, 4, cols.flagsG)
        val s6 = CursorReads.readFlag(cur, 5, cols.flagsD)
        val s7 = CursorReads.readFlag(cur, 6, cols.flagsE)
        val s8 = CursorReads.readFlag(cur, 7, cols.flagsF)
        val s9 = cur.e(8)
        val s10 = cur.e(9)
        val s11 = CursorReads.readList(cur, 10, cols.listAdapterH)
        val s12 = CursorReads.readList(cur, 11, cols.listAdapterI)
        val s13 = cur.e(12)
        val s14 = CursorReads.readTags(cur, 13, cols.primaryTags)
        val s15 = CursorReads.readTags(cur, 14, cols.tagsL)
        val s16 = CursorReads.readTags(cur, 15, cols.secondaryTags)
        return ActivityBySeasonAndSource(s1, s2.toDouble(), s3.toDouble(), s4, s5, s6, s7, s8, s9, s10, s11, s12, s13, s14, s15, s16)
    }

    /**
     * Reads only column 0 through listConverter and returns that value with no record around it,
     * so the caller gets exactly what readConverted produced.
     */
    private fun buildActivityTimeZoneOffset(o: Any?): Any? {
        val cursor = o as z2.a_2
        val v = CursorReads.readConverted(cursor, 0, source.activityAdapter.listConverter)
        return v
    }

    /**
     * Builds Activity2 from the same 36-column layout as buildActivity2.
     */
    private fun buildSelectTimeZoneIds(o: Any?): Any {
        val cursor = o as z2.a_2
        val cols = source.activityAdapter
        val s = CursorReads.getStringValue(cursor, "cursor", 0)
        val a1 = CursorReads.readTags(cursor, 1, cols.primaryTags)
        val a2 = cursor.a(2)!!
        val a3 = cursor.a(3)!!
        val a4 = cursor.c(4)!!
        val a5 = cursor.a(5)!!
        val a6 = CursorReads.readTags(cursor, 6, cols.secondaryTags)
        val a7 = CursorReads.readConverted(cursor, 7, cols.listConverter)
        val a8 = cursor.d(8)!!
        val a9 = cursor.e(9)
        val a10 = cursor.c(10)!!
        val a11 = CursorReads.readDouble(a10, cursor, 11)
        val a12 = cursor.c(12)!!
        val a13 = CursorReads.readFlag(cursor, 13, cols.flagsD)
        val a14 = CursorReads.readFlag(cursor, 14, cols.flagsE)
        val a15 = CursorReads.readFlag(cursor, 15, cols.flagsF)
        val a16 = CursorReads.readFlag(cursor, 16, cols.flagsG)
        val a17 = cursor.c(17)!!
        val a18 = CursorReads.readDouble(a17, cursor, 18)
        val a19 = cursor.d(19)!!
        val a20 = cursor.e(20)
        val a21 = cursor.e(21)
        val a22 = CursorReads.readList(cursor, 22, cols.listAdapterH)
        val a23 = CursorReads.readList(cursor, 23, cols.listAdapterI)
        val a24 = cursor.e(24)
        val a25 = cols.tagResolver.resolve(cursor.e(25)!!)
        val a26 = cursor.e(26)
        val a27 = CursorReads.readList(cursor, 27, cols.listAdapterK)
        val a28 = cursor.e(28)
        val a29 = CursorReads.readTags(cursor, 29, cols.tagsL)
        val a30 = cursor.c(30)!!
        val a31 = cursor.e(31)
        val a32 = cursor.e(32)
        val a33 = cursor.e(33)
        val a34 = cursor.c(34)!!
        val a35 = CursorReads.readDouble(a34, cursor, 35)
        return Activity2(s, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16, a17, a18, a19, a20, a21, a22, a23, a24, a25, a26, a27, a28, a29, a30, a31, a32, a33, a34, a35)
    }

    /**
     * Reads three columns into DateRangeFactory: the string at column 0, flagsF at column 1 and
     * flagsE at column 2. The !! on s throws if the column 0 read yields null.
     */
    private fun buildDateRangeFactory(o: Any?): Any? {
        val cursor = o as z2.a_2
        val s = CursorReads.getStringValue(cursor, "cursor", 0)
        val a3 = CursorReads.readFlag(cursor, 1, source.activityAdapter.flagsF)
        val a4 = CursorReads.readFlag(cursor, 2, source.activityAdapter.flagsE)
        return DateRangeFactory((s!!), a3, a4)
    }

    /**
     * Builds Activity2 from the same 36-column layout as buildActivity2; only the local name for
     * column 0 differs.
     */
    private fun buildActiveActivitiesIds(o: Any?): Any {
        val cursor = o as z2.a_2
        val cols = source.activityAdapter
        val s1 = CursorReads.getStringValue(cursor, "cursor", 0)
        val a1 = CursorReads.readTags(cursor, 1, cols.primaryTags)
        val a2 = cursor.a(2)!!
        val a3 = cursor.a(3)!!
        val a4 = cursor.c(4)!!
        val a5 = cursor.a(5)!!
        val a6 = CursorReads.readTags(cursor, 6, cols.secondaryTags)
        val a7 = CursorReads.readConverted(cursor, 7, cols.listConverter)
        val a8 = cursor.d(8)!!
        val a9 = cursor.e(9)
        val a10 = cursor.c(10)!!
        val a11 = CursorReads.readDouble(a10, cursor, 11)
        val a12 = cursor.c(12)!!
        val a13 = CursorReads.readFlag(cursor, 13, cols.flagsD)
        val a14 = CursorReads.readFlag(cursor, 14, cols.flagsE)
        val a15 = CursorReads.readFlag(cursor, 15, cols.flagsF)
        val a16 = CursorReads.readFlag(cursor, 16, cols.flagsG)
        val a17 = cursor.c(17)!!
        val a18 = CursorReads.readDouble(a17, cursor, 18)
        val a19 = cursor.d(19)!!
        val a20 = cursor.e(20)
        val a21 = cursor.e(21)
        val a22 = CursorReads.readList(cursor, 22, cols.listAdapterH)
        val a23 = CursorReads.readList(cursor, 23, cols.listAdapterI)
        val a24 = cursor.e(24)
        val a25 = cols.tagResolver.resolve(cursor.e(25)!!)
        val a26 = cursor.e(26)
        val a27 = CursorReads.readList(cursor, 27, cols.listAdapterK)
        val a28 = cursor.e(28)
        val a29 = CursorReads.readTags(cursor, 29, cols.tagsL)
        val a30 = cursor.c(30)!!
        val a31 = cursor.e(31)
        val a32 = cursor.e(32)
        val a33 = cursor.e(33)
        val a34 = cursor.c(34)!!
        val a35 = CursorReads.readDouble(a34, cursor, 35)
        return Activity2(s1, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16, a17, a18, a19, a20, a21, a22, a23, a24, a25, a26, a27, a28, a29, a30, a31, a32, a33, a34, a35)
    }

    /**
     * Reads the 16-column layout into SelectStartingBetweenDates. Local names drift from columns
     * here: l holds column 14 and a14 holds column 15.
     */
    private fun buildSelectStartingBetweenDates(o: Any?): Any {
        val cursor = o as z2.a_2
        val s = CursorReads.getStringValue(cursor, "cursor", 0)
        val cols = source.activityAdapter
        val a1 = (cursor.c(1))!!
        val a2 = CursorReads.readDouble(a1, cursor, 2)
        val a3 = CursorReads.readConverted(cursor, 3, cols.listConverter)
        val a4 = CursorReads.readFlag(cursor, 4, cols.flagsG)
        val a5 = CursorReads.readFlag(cursor, 5, cols.flagsD)
        val a6 = CursorReads.readFlag(cursor, 6, cols.flagsE)
        val a7 = CursorReads.readFlag(cursor, 7, cols.flagsF)
        val a8 = cursor.e(8)
        val a9 = cursor.e(9)
        val a10 = CursorReads.readList(cursor, 10, cols.listAdapterH)
        val a11 = CursorReads.readList(cursor, 11, cols.listAdapterI)
        val a12 = cursor.e(12)
        val a13 = CursorReads.readTags(cursor, 13, cols.primaryTags)
        val l = CursorReads.readTags(cursor, 14, cols.tagsL)
        val a14 = CursorReads.readTags(cursor, 15, cols.secondaryTags)
        return SelectStartingBetweenDates(
            s,
            a1.toDouble(),
            a2.toDouble(),
            a3,
            a4,
            a5,
            a6,
            a7,
            a8,
            a9,
            a10,
            a11,
            a12,
            a13,
            l,
            a14
        )
    }

    private fun buildActivityWithRunCount(o: Any?): Any {
        val cursor = o as z2.a_2
        val s1 = CursorReads.getStringValue(cursor, "cursor", 0)
        val splits = CursorReads.readList(cursor, 1, source.activityAdapter.listAdapterI)
        val p1 = CursorReads.readFlag(cursor, 2, source.activityAdapter.flagsG)
        val p2 = CursorReads.readFlag(cursor, 3, source.activityAdapter.flagsD)
        val p3 = (cursor.c(4))!!.toDouble()
        val p4 = CursorReads.readFlag(cursor, 5, source.activityAdapter.flagsF)
        val p5 = CursorReads.readFlag(cursor, 6, source.activityAdapter.flagsE)
        val p6 = CursorReads.readConverted(cursor, 7, source.activityAdapter.listConverter)
        val p7 = CursorReads.readList(cursor, 8, source.activityAdapter.listAdapterH)
        val p8 = CursorReads.readTags(cursor, 9, source.activityAdapter.primaryTags)
        val p9 = CursorReads.readTags(cursor, 10, source.activityAdapter.tagsL)
        val p10 = CursorReads.readList(cursor, 11, source.activityAdapter.listAdapterK)
        // Column 12 must be non-null; it is resolved through tagResolver as in the other run-count
        // builder.
        val tags = source.activityAdapter.tagResolver.resolve((cursor.e(12))!!)
        val p11 = CursorReads.readConverted(cursor, 13, source.activityAdapter.listConverter)
        val s2 = (cursor.a(14))!!
        val startTime = (cursor.d(15))!!
        val startWithTif = cursor.e(16)
        val epoch = cursor.e(17)
        val originalRelativeTz = cursor.e(18)
        val tzOffset = (cursor.c(19))!!
        val travelDistance = CursorReads.readDouble(tzOffset, cursor, 20)
        val totalDist = (cursor.c(21))!!
        val totalTicks = (cursor.d(22))!!
        val elephant = (cursor.c(23))!!
        // Arguments follow column order 0 to 23. startTime (column 15) is passed as read, not
        // through toLong as buildSelectAllWithRunCount does for the same column.
        return ActivityWithRunCount(s1,
            splits,
            p1,
            p2,
            p3,
            p4,
            p5,
            p6,
            p7,
            p8,
            p9,
            p10,
            tags,
            p11,
            s2,
            startTime,
            startWithTif,
            epoch,
            originalRelativeTz,
            tzOffset.toDouble(),
            travelDistance.toDouble(),
            totalDist.toDouble(),
            totalTicks.toLong(),
            elephant.toDouble())
    }
}
