package app.shared

import app.cash.sqldelight.ColumnAdapter
import app.db.FixedColumnAdapterGroup

/**
 * The four column adapters of a table; [kind] tells the tables apart (3 event, 4 gate, 5 way,
 * 6 notification).
 */
class CompositeDelegate(
    first: ColumnAdapter<Any, Any>,
    second: ColumnAdapter<Any, Any>,
    third: ColumnAdapter<Any, Any>,
    fourth: ColumnAdapter<Any, Any>,
    val kind: Int,
) : FixedColumnAdapterGroup(first, second, third, fourth)
