/*
 * Builds a Resort from the current SQLDelight cursor row by reading 57 columns by position,
 * indexes 0 through 56. Plain string, double, long and boolean columns are passed straight into
 * the Resort constructor. Columns holding custom types are decoded through adapters held by
 * deps.resortAdapter. The mapper is used as a function value, so each call maps exactly one row.
 */
package app.activity3

import app.cash.sqldelight.db.SqlCursor

/**
 * Maps one resort row to a [Resort]. [kind] tells which query created this mapper;
 * every query reads the same row layout.
 */
class SummaryRowMapper(@JvmField val deps: ResortQuery2, @JvmField val kind: Int) : (SqlCursor) -> Resort {
    /**
     * Having invoke delegate to mapRow lets an instance be handed anywhere a (SqlCursor) -> Resort
     * mapper is expected.
     */
    override fun invoke(cursor: SqlCursor): Resort {
        return mapRow(cursor)
    }

    /**
     * Each column index must match both the query's column order and the Resort constructor's
     * parameter order, so adding or removing a column means shifting every later index.
     */
    private fun mapRow(cursor: SqlCursor): Resort {
        // The adapter holder is read once per row and then shared by every decode call below.
        val adapter = deps.resortAdapter
        // Columns read with !! throw a NullPointerException when null. Nullable adapter columns
        // run decode only for non-null values, so a null at index 27 gives a null timestamp.
        // Indexes 41 and 52 are forced non-null before decoding.
        return Resort(
            cursor.getString(0)!!,
            cursor.getString(1),
            cursor.getString(2),
            cursor.getString(3),
            cursor.getString(4),
            cursor.getDouble(5)!!,
            cursor.getDouble(6)!!,
            cursor.getString(7),
            cursor.getString(8),
            cursor.getString(9),
            cursor.getString(10),
            cursor.getString(11),
            cursor.getLong(12),
            cursor.getLong(13),
            cursor.getLong(14),
            cursor.getLong(15),
            cursor.getLong(16),
            cursor.getDouble(17),
            cursor.getDouble(18),
            cursor.getDouble(19),
            cursor.getDouble(20),
            cursor.getDouble(21),
            cursor.getDouble(22),
            cursor.getDouble(23),
            cursor.getDouble(24),
            cursor.getDouble(25),
            cursor.getString(26),
            cursor.getDouble(27)?.let { adapter.timestampAdapter.decode(it) },
            cursor.getString(28)?.let { adapter.routesAdapter.decode(it) },
            cursor.getString(29)?.let { adapter.liftsAdapter.decode(it) },
            cursor.getString(30)?.let { adapter.partnersAdapter.decode(it) },
            cursor.getString(31)?.let { adapter.trailMapAdapter.decode(it) },
            cursor.getString(32),
            cursor.getString(33)?.let { adapter.lightStyleAdapter.decode(it) },
            cursor.getString(34),
            cursor.getString(35)?.let { adapter.darkStyleAdapter.decode(it) },
            cursor.getDouble(36)?.let { adapter.lastUpdatedAdapter.decode(it) },
            cursor.getString(37)?.let { adapter.secondaryNamesAdapter.decode(it) },
            cursor.getBoolean(38)!!,
            cursor.getString(39)?.let { adapter.filterTagsAdapter.decode(it) },
            cursor.getBoolean(40)!!,
            adapter.passTagsAdapter.decode(cursor.getString(41)!!),
            cursor.getString(42),
            cursor.getString(43),
            cursor.getString(44)!!,
            cursor.getString(45),
            cursor.getDouble(46)!!,
            cursor.getString(47),
            cursor.getString(48),
            cursor.getBoolean(49)!!,
            cursor.getBoolean(50)!!,
            cursor.getBoolean(51)!!,
            adapter.namesAdapter.decode(cursor.getString(52)!!),
            cursor.getBoolean(53)!!,
            cursor.getString(54)?.let { adapter.featureStatusAdapter.decode(it) },
            cursor.getString(55),
            cursor.getDouble(56)?.let { adapter.deletedAdapter.decode(it) }
        )
    }
}
