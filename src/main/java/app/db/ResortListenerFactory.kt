/*
 * Turns the current row of a SqlCursor into a ResortRequest, serving as the row mapper a query
 * passes each row through. invoke switches on the variant fixed at construction. Variants 0 and 1,
 * and any other value, map the row inline. Variants 2, 3 and 4 call mapFeatureRow, mapFeatureRowV2
 * and mapFeatureRowV3. Each path reads columns by position, sends encoded columns through the
 * adapters held by converters, and feeds the 58 values by position into the ResortRequest
 * constructor. The cursor must already sit on a row; nothing here advances it.
 */
package app.db

import app.cash.sqldelight.db.SqlCursor
import app.view.ValueHelpers
import com.zalmetix.slopes.db.Resort as ResortRequest

// Maps one row of the resort queries to a ResortRequest; every variant reads the same 58 columns.
internal class ResortListenerFactory(
  private val converters: ResortQueries,
  private val variant: Int
) : Function1<SqlCursor, Any?> {
  /**
   * Builds one ResortRequest from the cursor's current row purely by position, so column i of the
   * SELECT must match constructor parameter i. Reordering the query or the constructor shifts
   * values silently wherever neighbouring types match, for instance among the Double columns 17 to
   * 25.
   */
  private fun mapFeatureRow(cursor: SqlCursor): ResortRequest {
    // The adapters are fetched from converters once per row and shared by every decode call below.
    val adapters = converters.adapters
    // Column 0 goes through ValueHelpers.readRequiredString instead of getString, so what happens
    // to a NULL there is decided inside that helper, not here.
    val col0 = ValueHelpers.readRequiredString(cursor, "cursor", 0)
    val col1 = cursor.getString(1)
    val col2 = cursor.getString(2)
    val col3 = cursor.getString(3)
    val col4 = cursor.getString(4)
    // col5 stays nullable here because requireDouble on the next line receives it as is. The
    // non-null check comes only at the constructor, where col5!! throws NullPointerException if
    // column 5 was NULL.
    val col5 = cursor.getDouble(5)
    // col6 depends on both col5 and column 6 through ValueHelpers.requireDouble; how the two
    // combine is defined in that helper.
    val col6 = ValueHelpers.requireDouble(col5, cursor, 6)
    val col7 = cursor.getString(7)
    val col8 = cursor.getString(8)
    val col9 = cursor.getString(9)
    val col10 = cursor.getString(10)
    val col11 = cursor.getString(11)
    // Columns 12 to 16 are read as nullable Long and 17 to 25 as nullable Double. None of them is
    // converted, so a NULL reaches the constructor as null.
    val col12 = cursor.getLong(12)
    val col13 = cursor.getLong(13)
    val col14 = cursor.getLong(14)
    val col15 = cursor.getLong(15)
    val col16 = cursor.getLong(16)
    val col17 = cursor.getDouble(17)
    val col18 = cursor.getDouble(18)
    val col19 = cursor.getDouble(19)
    val col20 = cursor.getDouble(20)
    val col21 = cursor.getDouble(21)
    val col22 = cursor.getDouble(22)
    val col23 = cursor.getDouble(23)
    val col24 = cursor.getDouble(24)
    val col25 = cursor.getDouble(25)
    val col26 = cursor.getString(26)
    // Column 27 is read as a Double and then decoded by conditionsAsOfAdapter. The ?.let skips the
    // adapter for NULL, so a missing value stays null instead of reaching decode.
    val col27 = cursor.getDouble(27)?.let { adapters.conditionsAsOfAdapter.decode(it) }
    // Columns 28 to 31 hold encoded text, each with its own adapter. A NULL column yields null,
    // while a non-null one is always decoded, so malformed text fails here with whatever the
    // adapter throws.
    val col28 = cursor.getString(28)?.let { adapters.conditions48HoursAdapter.decode(it) }
    val col29 = cursor.getString(29)?.let { adapters.conditions7DaysAdapter.decode(it) }
    val col30 = cursor.getString(30)?.let { adapters.conditions14DaysAdapter.decode(it) }
    val col31 = cursor.getString(31)?.let { adapters.conditions30DaysAdapter.decode(it) }
    val col32 = cursor.getString(32)
    val col33 = cursor.getString(33)?.let { adapters.siblingsAdapter.decode(it) }
    val col34 = cursor.getString(34)
    val col35 = cursor.getString(35)?.let { adapters.trailMapsAdapter.decode(it) }
    val col36 = cursor.getDouble(36)?.let { adapters.forecastAsOfAdapter.decode(it) }
    val col37 = cursor.getString(37)?.let { adapters.forecastAdapter.decode(it) }
    // Column 38 must be non-null: a NULL raises NullPointerException from !! and aborts the whole
    // row. The same holds for the boolean reads of columns 40, 49, 50, 51 and 53.
    val col38 = cursor.getBoolean(38)!!
    val col39 = cursor.getString(39)?.let { adapters.difficultyModelAdapter.decode(it) }
    val col40 = cursor.getBoolean(40)!!
    // Columns 41 and 52 are required and always decoded, so boundsAdapter and
    // localizedNamesAdapter never receive null. A NULL fails at !! before decoding starts.
    val col41 = adapters.boundsAdapter.decode(cursor.getString(41)!!)
    val col42 = cursor.getString(42)
    val col43 = cursor.getString(43)
    val col44 = cursor.getString(44)!!
    val col45 = cursor.getString(45)
    val col46 = cursor.getDouble(46)!!
    val col47 = cursor.getString(47)
    val col48 = cursor.getString(48)
    val col49 = cursor.getBoolean(49)!!
    val col50 = cursor.getBoolean(50)!!
    val col51 = cursor.getBoolean(51)!!
    val col52 = adapters.localizedNamesAdapter.decode(cursor.getString(52)!!)
    val col53 = cursor.getBoolean(53)!!
    val col54 = cursor.getString(54)?.let { adapters.featureStatusAdapter.decode(it) }
    val col55 = cursor.getString(55)
    val col56 = cursor.getDouble(56)?.let { adapters.closedOnAdapter.decode(it) }
    val col57 = cursor.getString(57)?.let { adapters.smartReminderPointsAdapter.decode(it) }
    // The 58 arguments, col0 to col57, are passed by position. col5!! is the only non-null
    // assertion made here rather than at the point where its column was read.
    return ResortRequest(
      col0, col1, col2, col3, col4, col5!!, col6, col7, col8, col9,
      col10, col11, col12, col13, col14, col15, col16, col17, col18, col19,
      col20, col21, col22, col23, col24, col25, col26, col27, col28, col29,
      col30, col31, col32, col33, col34, col35, col36, col37, col38, col39,
      col40, col41, col42, col43, col44, col45, col46, col47, col48, col49,
      col50, col51, col52, col53, col54, col55, col56, col57
    )
  }

  /**
   * Same mapping as mapFeatureRow, reached from invoke when variant is 3. Any change to a column's
   * read or adapter has to be mirrored here and in the other five copies, or the variants will
   * start to disagree.
   */
  private fun mapFeatureRowV2(cursor: SqlCursor): ResortRequest {
    val adapters = converters.adapters
    val col0 = ValueHelpers.readRequiredString(cursor, "cursor", 0)
    val col1 = cursor.getString(1)
    val col2 = cursor.getString(2)
    val col3 = cursor.getString(3)
    val col4 = cursor.getString(4)
    val col5 = cursor.getDouble(5)
    // Example: if column 5 is NULL, col5 is null and requireDouble still runs with it. The NULL
    // only surfaces at col5!! in the constructor call, after columns 7 to 57 have been read and
    // decoded.
    val col6 = ValueHelpers.requireDouble(col5, cursor, 6)
    val col7 = cursor.getString(7)
    val col8 = cursor.getString(8)
    val col9 = cursor.getString(9)
    val col10 = cursor.getString(10)
    val col11 = cursor.getString(11)
    val col12 = cursor.getLong(12)
    val col13 = cursor.getLong(13)
    val col14 = cursor.getLong(14)
    val col15 = cursor.getLong(15)
    val col16 = cursor.getLong(16)
    val col17 = cursor.getDouble(17)
    val col18 = cursor.getDouble(18)
    val col19 = cursor.getDouble(19)
    val col20 = cursor.getDouble(20)
    val col21 = cursor.getDouble(21)
    val col22 = cursor.getDouble(22)
    val col23 = cursor.getDouble(23)
    val col24 = cursor.getDouble(24)
    val col25 = cursor.getDouble(25)
    val col26 = cursor.getString(26)
    val col27 = cursor.getDouble(27)?.let { adapters.conditionsAsOfAdapter.decode(it) }
    val col28 = cursor.getString(28)?.let { adapters.conditions48HoursAdapter.decode(it) }
    val col29 = cursor.getString(29)?.let { adapters.conditions7DaysAdapter.decode(it) }
    val col30 = cursor.getString(30)?.let { adapters.conditions14DaysAdapter.decode(it) }
    val col31 = cursor.getString(31)?.let { adapters.conditions30DaysAdapter.decode(it) }
    val col32 = cursor.getString(32)
    val col33 = cursor.getString(33)?.let { adapters.siblingsAdapter.decode(it) }
    val col34 = cursor.getString(34)
    val col35 = cursor.getString(35)?.let { adapters.trailMapsAdapter.decode(it) }
    // Column 36, like 27 and 56, is read as a Double before decoding. So forecastAsOfAdapter takes
    // a Double, while forecastAdapter on column 37 takes a String.
    val col36 = cursor.getDouble(36)?.let { adapters.forecastAsOfAdapter.decode(it) }
    val col37 = cursor.getString(37)?.let { adapters.forecastAdapter.decode(it) }
    val col38 = cursor.getBoolean(38)!!
    // Column 39 is optional and decoded by difficultyModelAdapter only when present. Column 40,
    // read just after it, must be non-null.
    val col39 = cursor.getString(39)?.let { adapters.difficultyModelAdapter.decode(it) }
    val col40 = cursor.getBoolean(40)!!
    val col41 = adapters.boundsAdapter.decode(cursor.getString(41)!!)
    val col42 = cursor.getString(42)
    val col43 = cursor.getString(43)
    val col44 = cursor.getString(44)!!
    val col45 = cursor.getString(45)
    // Column 46 is the only plain Double read with !!. Unlike columns 17 to 25, a NULL here fails
    // the row.
    val col46 = cursor.getDouble(46)!!
    val col47 = cursor.getString(47)
    val col48 = cursor.getString(48)
    val col49 = cursor.getBoolean(49)!!
    val col50 = cursor.getBoolean(50)!!
    val col51 = cursor.getBoolean(51)!!
    val col52 = adapters.localizedNamesAdapter.decode(cursor.getString(52)!!)
    val col53 = cursor.getBoolean(53)!!
    val col54 = cursor.getString(54)?.let { adapters.featureStatusAdapter.decode(it) }
    val col55 = cursor.getString(55)
    val col56 = cursor.getDouble(56)?.let { adapters.closedOnAdapter.decode(it) }
    val col57 = cursor.getString(57)?.let { adapters.smartReminderPointsAdapter.decode(it) }
    // Constructor order must match column order exactly. The compiler only catches a swap when the
    // two parameter types differ, so swapping two String? values compiles and runs unnoticed.
    return ResortRequest(
      col0, col1, col2, col3, col4, col5!!, col6, col7, col8, col9,
      col10, col11, col12, col13, col14, col15, col16, col17, col18, col19,
      col20, col21, col22, col23, col24, col25, col26, col27, col28, col29,
      col30, col31, col32, col33, col34, col35, col36, col37, col38, col39,
      col40, col41, col42, col43, col44, col45, col46, col47, col48, col49,
      col50, col51, col52, col53, col54, col55, col56, col57
    )
  }

  /**
   * Third copy of the row mapping, selected when variant is 4. It reads and decodes the same
   * columns in the same order and builds a new ResortRequest on every call.
   */
  private fun mapFeatureRowV3(cursor: SqlCursor): ResortRequest {
    val adapters = converters.adapters
    // readRequiredString receives the literal text "cursor" alongside the index; what it does with
    // that text is up to the helper.
    val col0 = ValueHelpers.readRequiredString(cursor, "cursor", 0)
    val col1 = cursor.getString(1)
    val col2 = cursor.getString(2)
    val col3 = cursor.getString(3)
    val col4 = cursor.getString(4)
    val col5 = cursor.getDouble(5)
    val col6 = ValueHelpers.requireDouble(col5, cursor, 6)
    val col7 = cursor.getString(7)
    val col8 = cursor.getString(8)
    val col9 = cursor.getString(9)
    val col10 = cursor.getString(10)
    val col11 = cursor.getString(11)
    val col12 = cursor.getLong(12)
    val col13 = cursor.getLong(13)
    val col14 = cursor.getLong(14)
    val col15 = cursor.getLong(15)
    val col16 = cursor.getLong(16)
    val col17 = cursor.getDouble(17)
    val col18 = cursor.getDouble(18)
    val col19 = cursor.getDouble(19)
    val col20 = cursor.getDouble(20)
    val col21 = cursor.getDouble(21)
    val col22 = cursor.getDouble(22)
    val col23 = cursor.getDouble(23)
    val col24 = cursor.getDouble(24)
    val col25 = cursor.getDouble(25)
    val col26 = cursor.getString(26)
    // Every adapted column is decoded eagerly, including the 30-day one on column 31. Each row
    // therefore pays for every decode, even for fields a caller never reads.
    val col27 = cursor.getDouble(27)?.let { adapters.conditionsAsOfAdapter.decode(it) }
    val col28 = cursor.getString(28)?.let { adapters.conditions48HoursAdapter.decode(it) }
    val col29 = cursor.getString(29)?.let { adapters.conditions7DaysAdapter.decode(it) }
    val col30 = cursor.getString(30)?.let { adapters.conditions14DaysAdapter.decode(it) }
    val col31 = cursor.getString(31)?.let { adapters.conditions30DaysAdapter.decode(it) }
    val col32 = cursor.getString(32)
    val col33 = cursor.getString(33)?.let { adapters.siblingsAdapter.decode(it) }
    val col34 = cursor.getString(34)
    val col35 = cursor.getString(35)?.let { adapters.trailMapsAdapter.decode(it) }
    val col36 = cursor.getDouble(36)?.let { adapters.forecastAsOfAdapter.decode(it) }
    val col37 = cursor.getString(37)?.let { adapters.forecastAdapter.decode(it) }
    val col38 = cursor.getBoolean(38)!!
    val col39 = cursor.getString(39)?.let { adapters.difficultyModelAdapter.decode(it) }
    val col40 = cursor.getBoolean(40)!!
    val col41 = adapters.boundsAdapter.decode(cursor.getString(41)!!)
    val col42 = cursor.getString(42)
    val col43 = cursor.getString(43)
    val col44 = cursor.getString(44)!!
    // Column 44 is the only plain string read with !!. The strings around it, such as 42, 43, 45,
    // 47 and 48, may be NULL and pass through unchanged.
    val col45 = cursor.getString(45)
    val col46 = cursor.getDouble(46)!!
    val col47 = cursor.getString(47)
    val col48 = cursor.getString(48)
    val col49 = cursor.getBoolean(49)!!
    val col50 = cursor.getBoolean(50)!!
    val col51 = cursor.getBoolean(51)!!
    val col52 = adapters.localizedNamesAdapter.decode(cursor.getString(52)!!)
    val col53 = cursor.getBoolean(53)!!
    val col54 = cursor.getString(54)?.let { adapters.featureStatusAdapter.decode(it) }
    val col55 = cursor.getString(55)
    val col56 = cursor.getDouble(56)?.let { adapters.closedOnAdapter.decode(it) }
    // smartReminderPointsAdapter runs only when column 57 is non-NULL; otherwise the last
    // constructor argument is null.
    val col57 = cursor.getString(57)?.let { adapters.smartReminderPointsAdapter.decode(it) }
    return ResortRequest(
      col0, col1, col2, col3, col4, col5!!, col6, col7, col8, col9,
      col10, col11, col12, col13, col14, col15, col16, col17, col18, col19,
      col20, col21, col22, col23, col24, col25, col26, col27, col28, col29,
      col30, col31, col32, col33, col34, col35, col36, col37, col38, col39,
      col40, col41, col42, col43, col44, col45, col46, col47, col48, col49,
      col50, col51, col52, col53, col54, col55, col56, col57
    )
  }

  /**
   * Returns Any? to satisfy Function1<SqlCursor, Any?>, so callers get an untyped value and must
   * cast it to ResortRequest. Each branch of the when produces one. All six bodies read the same
   * columns with the same adapters, so the returned value is the same whatever variant holds.
   */
  override operator fun invoke(cursor: SqlCursor): Any? = when(variant) {
    // Variant 0 maps inline inside run, whose last expression, the ResortRequest, becomes the
    // value of this when branch.
    0 -> run {
        val adapters = converters.adapters
        val col0 = ValueHelpers.readRequiredString(cursor, "cursor", 0)
        val col1 = cursor.getString(1)
        val col2 = cursor.getString(2)
        val col3 = cursor.getString(3)
        val col4 = cursor.getString(4)
        val col5 = cursor.getDouble(5)
        // Same pairing as in the private mappers: column 6 is combined with col5 by requireDouble,
        // and col5 itself is asserted non-null only at the end.
        val col6 = ValueHelpers.requireDouble(col5, cursor, 6)
        val col7 = cursor.getString(7)
        val col8 = cursor.getString(8)
        val col9 = cursor.getString(9)
        val col10 = cursor.getString(10)
        val col11 = cursor.getString(11)
        val col12 = cursor.getLong(12)
        val col13 = cursor.getLong(13)
        val col14 = cursor.getLong(14)
        val col15 = cursor.getLong(15)
        val col16 = cursor.getLong(16)
        val col17 = cursor.getDouble(17)
        val col18 = cursor.getDouble(18)
        val col19 = cursor.getDouble(19)
        val col20 = cursor.getDouble(20)
        val col21 = cursor.getDouble(21)
        val col22 = cursor.getDouble(22)
        val col23 = cursor.getDouble(23)
        val col24 = cursor.getDouble(24)
        val col25 = cursor.getDouble(25)
        val col26 = cursor.getString(26)
        val col27 = cursor.getDouble(27)?.let { adapters.conditionsAsOfAdapter.decode(it) }
        val col28 = cursor.getString(28)?.let { adapters.conditions48HoursAdapter.decode(it) }
        val col29 = cursor.getString(29)?.let { adapters.conditions7DaysAdapter.decode(it) }
        val col30 = cursor.getString(30)?.let { adapters.conditions14DaysAdapter.decode(it) }
        val col31 = cursor.getString(31)?.let { adapters.conditions30DaysAdapter.decode(it) }
        val col32 = cursor.getString(32)
        val col33 = cursor.getString(33)?.let { adapters.siblingsAdapter.decode(it) }
        val col34 = cursor.getString(34)
        val col35 = cursor.getString(35)?.let { adapters.trailMapsAdapter.decode(it) }
        val col36 = cursor.getDouble(36)?.let { adapters.forecastAsOfAdapter.decode(it) }
        val col37 = cursor.getString(37)?.let { adapters.forecastAdapter.decode(it) }
        // getBoolean returns a nullable Boolean, and the !! turns a NULL in column 38 into a
        // NullPointerException for the whole row.
        val col38 = cursor.getBoolean(38)!!
        val col39 = cursor.getString(39)?.let { adapters.difficultyModelAdapter.decode(it) }
        val col40 = cursor.getBoolean(40)!!
        val col41 = adapters.boundsAdapter.decode(cursor.getString(41)!!)
        val col42 = cursor.getString(42)
        val col43 = cursor.getString(43)
        val col44 = cursor.getString(44)!!
        val col45 = cursor.getString(45)
        val col46 = cursor.getDouble(46)!!
        val col47 = cursor.getString(47)
        val col48 = cursor.getString(48)
        val col49 = cursor.getBoolean(49)!!
        val col50 = cursor.getBoolean(50)!!
        val col51 = cursor.getBoolean(51)!!
        val col52 = adapters.localizedNamesAdapter.decode(cursor.getString(52)!!)
        val col53 = cursor.getBoolean(53)!!
        val col54 = cursor.getString(54)?.let { adapters.featureStatusAdapter.decode(it) }
        val col55 = cursor.getString(55)
        val col56 = cursor.getDouble(56)?.let { adapters.closedOnAdapter.decode(it) }
        val col57 = cursor.getString(57)?.let { adapters.smartReminderPointsAdapter.decode(it) }
        // run yields this ResortRequest as the value of branch 0. No helper is shared, so edits to
        // the mapping must be copied here by hand.
        ResortRequest(
          col0, col1, col2, col3, col4, col5!!, col6, col7, col8, col9,
          col10, col11, col12, col13, col14, col15, col16, col17, col18, col19,
          col20, col21, col22, col23, col24, col25, col26, col27, col28, col29,
          col30, col31, col32, col33, col34, col35, col36, col37, col38, col39,
          col40, col41, col42, col43, col44, col45, col46, col47, col48, col49,
          col50, col51, col52, col53, col54, col55, col56, col57
        )
    }
    // Variant 1 repeats the inline mapping of variant 0 without sharing any code, so the two
    // blocks have to be edited together.
    1 -> run {
        val adapters = converters.adapters
        val col0 = ValueHelpers.readRequiredString(cursor, "cursor", 0)
        val col1 = cursor.getString(1)
        val col2 = cursor.getString(2)
        val col3 = cursor.getString(3)
        val col4 = cursor.getString(4)
        // Reading col5 as a Double? keeps the later col5!! meaningful: the read itself never
        // throws, and the NULL check is deferred to the constructor call.
        val col5 = cursor.getDouble(5)
        val col6 = ValueHelpers.requireDouble(col5, cursor, 6)
        val col7 = cursor.getString(7)
        val col8 = cursor.getString(8)
        val col9 = cursor.getString(9)
        val col10 = cursor.getString(10)
        val col11 = cursor.getString(11)
        val col12 = cursor.getLong(12)
        val col13 = cursor.getLong(13)
        val col14 = cursor.getLong(14)
        val col15 = cursor.getLong(15)
        val col16 = cursor.getLong(16)
        val col17 = cursor.getDouble(17)
        val col18 = cursor.getDouble(18)
        val col19 = cursor.getDouble(19)
        val col20 = cursor.getDouble(20)
        val col21 = cursor.getDouble(21)
        val col22 = cursor.getDouble(22)
        val col23 = cursor.getDouble(23)
        val col24 = cursor.getDouble(24)
        val col25 = cursor.getDouble(25)
        val col26 = cursor.getString(26)
        val col27 = cursor.getDouble(27)?.let { adapters.conditionsAsOfAdapter.decode(it) }
        val col28 = cursor.getString(28)?.let { adapters.conditions48HoursAdapter.decode(it) }
        val col29 = cursor.getString(29)?.let { adapters.conditions7DaysAdapter.decode(it) }
        val col30 = cursor.getString(30)?.let { adapters.conditions14DaysAdapter.decode(it) }
        val col31 = cursor.getString(31)?.let { adapters.conditions30DaysAdapter.decode(it) }
        val col32 = cursor.getString(32)
        val col33 = cursor.getString(33)?.let { adapters.siblingsAdapter.decode(it) }
        val col34 = cursor.getString(34)
        val col35 = cursor.getString(35)?.let { adapters.trailMapsAdapter.decode(it) }
        val col36 = cursor.getDouble(36)?.let { adapters.forecastAsOfAdapter.decode(it) }
        val col37 = cursor.getString(37)?.let { adapters.forecastAdapter.decode(it) }
        val col38 = cursor.getBoolean(38)!!
        val col39 = cursor.getString(39)?.let { adapters.difficultyModelAdapter.decode(it) }
        val col40 = cursor.getBoolean(40)!!
        // Column 41 is decoded by boundsAdapter after !!. For a NULL column the adapter is never
        // called, and the row fails before any decoding.
        val col41 = adapters.boundsAdapter.decode(cursor.getString(41)!!)
        val col42 = cursor.getString(42)
        val col43 = cursor.getString(43)
        val col44 = cursor.getString(44)!!
        val col45 = cursor.getString(45)
        val col46 = cursor.getDouble(46)!!
        val col47 = cursor.getString(47)
        val col48 = cursor.getString(48)
        val col49 = cursor.getBoolean(49)!!
        val col50 = cursor.getBoolean(50)!!
        val col51 = cursor.getBoolean(51)!!
        val col52 = adapters.localizedNamesAdapter.decode(cursor.getString(52)!!)
        val col53 = cursor.getBoolean(53)!!
        val col54 = cursor.getString(54)?.let { adapters.featureStatusAdapter.decode(it) }
        val col55 = cursor.getString(55)
        val col56 = cursor.getDouble(56)?.let { adapters.closedOnAdapter.decode(it) }
        val col57 = cursor.getString(57)?.let { adapters.smartReminderPointsAdapter.decode(it) }
        // The arguments keep the same order as in every other copy, so a column added to the query
        // needs a new read and a new argument in all six places.
        ResortRequest(
          col0, col1, col2, col3, col4, col5!!, col6, col7, col8, col9,
          col10, col11, col12, col13, col14, col15, col16, col17, col18, col19,
          col20, col21, col22, col23, col24, col25, col26, col27, col28, col29,
          col30, col31, col32, col33, col34, col35, col36, col37, col38, col39,
          col40, col41, col42, col43, col44, col45, col46, col47, col48, col49,
          col50, col51, col52, col53, col54, col55, col56, col57
        )
    }
    // Variants 2 to 4 hand the same cursor to the private mappers, each of which returns a
    // ResortRequest.
    2 -> mapFeatureRow(cursor)
    3 -> mapFeatureRowV2(cursor)
    4 -> mapFeatureRowV3(cursor)
    else -> run {
        // Any other variant, including negatives and values above 4, falls through to this inline
        // copy. An unexpected variant therefore still maps the row rather than failing.
        val adapters = converters.adapters
        val col0 = ValueHelpers.readRequiredString(cursor, "cursor", 0)
        val col1 = cursor.getString(1)
        val col2 = cursor.getString(2)
        val col3 = cursor.getString(3)
        val col4 = cursor.getString(4)
        val col5 = cursor.getDouble(5)
        // As in every copy, col6 is produced from col5 and column 6 together, so changing how
        // column 5 is read also changes what requireDouble receives.
        val col6 = ValueHelpers.requireDouble(col5, cursor, 6)
        val col7 = cursor.getString(7)
        val col8 = cursor.getString(8)
        val col9 = cursor.getString(9)
        val col10 = cursor.getString(10)
        val col11 = cursor.getString(11)
        val col12 = cursor.getLong(12)
        val col13 = cursor.getLong(13)
        val col14 = cursor.getLong(14)
        val col15 = cursor.getLong(15)
        val col16 = cursor.getLong(16)
        val col17 = cursor.getDouble(17)
        val col18 = cursor.getDouble(18)
        val col19 = cursor.getDouble(19)
        val col20 = cursor.getDouble(20)
        val col21 = cursor.getDouble(21)
        val col22 = cursor.getDouble(22)
        val col23 = cursor.getDouble(23)
        val col24 = cursor.getDouble(24)
        val col25 = cursor.getDouble(25)
        val col26 = cursor.getString(26)
        val col27 = cursor.getDouble(27)?.let { adapters.conditionsAsOfAdapter.decode(it) }
        val col28 = cursor.getString(28)?.let { adapters.conditions48HoursAdapter.decode(it) }
        val col29 = cursor.getString(29)?.let { adapters.conditions7DaysAdapter.decode(it) }
        val col30 = cursor.getString(30)?.let { adapters.conditions14DaysAdapter.decode(it) }
        val col31 = cursor.getString(31)?.let { adapters.conditions30DaysAdapter.decode(it) }
        val col32 = cursor.getString(32)
        val col33 = cursor.getString(33)?.let { adapters.siblingsAdapter.decode(it) }
        val col34 = cursor.getString(34)
        val col35 = cursor.getString(35)?.let { adapters.trailMapsAdapter.decode(it) }
        val col36 = cursor.getDouble(36)?.let { adapters.forecastAsOfAdapter.decode(it) }
        val col37 = cursor.getString(37)?.let { adapters.forecastAdapter.decode(it) }
        val col38 = cursor.getBoolean(38)!!
        val col39 = cursor.getString(39)?.let { adapters.difficultyModelAdapter.decode(it) }
        val col40 = cursor.getBoolean(40)!!
        // The !! on column 41 comes before the call to boundsAdapter. The adapter's decode
        // therefore never sees null, and a NULL column raises NullPointerException here.
        val col41 = adapters.boundsAdapter.decode(cursor.getString(41)!!)
        val col42 = cursor.getString(42)
        val col43 = cursor.getString(43)
        val col44 = cursor.getString(44)!!
        val col45 = cursor.getString(45)
        val col46 = cursor.getDouble(46)!!
        val col47 = cursor.getString(47)
        val col48 = cursor.getString(48)
        val col49 = cursor.getBoolean(49)!!
        val col50 = cursor.getBoolean(50)!!
        val col51 = cursor.getBoolean(51)!!
        // localizedNamesAdapter decodes column 52, which must be non-NULL; its input is the raw
        // text straight from the cursor.
        val col52 = adapters.localizedNamesAdapter.decode(cursor.getString(52)!!)
        val col53 = cursor.getBoolean(53)!!
        val col54 = cursor.getString(54)?.let { adapters.featureStatusAdapter.decode(it) }
        val col55 = cursor.getString(55)
        val col56 = cursor.getDouble(56)?.let { adapters.closedOnAdapter.decode(it) }
        val col57 = cursor.getString(57)?.let { adapters.smartReminderPointsAdapter.decode(it) }
        // Last of the six identical constructions; run returns it as the fallback branch's value,
        // and invoke hands it back typed as Any?.
        ResortRequest(
          col0, col1, col2, col3, col4, col5!!, col6, col7, col8, col9,
          col10, col11, col12, col13, col14, col15, col16, col17, col18, col19,
          col20, col21, col22, col23, col24, col25, col26, col27, col28, col29,
          col30, col31, col32, col33, col34, col35, col36, col37, col38, col39,
          col40, col41, col42, col43, col44, col45, col46, col47, col48, col49,
          col50, col51, col52, col53, col54, col55, col56, col57
        )
    }
  }
}
