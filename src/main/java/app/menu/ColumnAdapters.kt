package app.menu

import app.cash.sqldelight.ColumnAdapter
import app.db.FixedColumnAdapterGroup

/**
 * The three column adapters of a table; [kind] tells the tables apart (10 walkway, 11 zone,
 * 12 season). [nullable] is false for every table the database builds.
 */
class ColumnAdapters(
    first: ColumnAdapter<Any, Any>,
    second: ColumnAdapter<Any, Any>,
    third: ColumnAdapter<Any, Any>,
    val kind: Int,
    val nullable: Boolean,
) : FixedColumnAdapterGroup(first, second, third)
