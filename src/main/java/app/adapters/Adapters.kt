package app.adapters

import app.cash.sqldelight.ColumnAdapter
import app.db.FixedColumnAdapterGroup

/**
 * The single column adapter of a table; [kind] tells the tables apart (15 mapping source,
 * 16 resort info fetch time).
 */
class Adapters(val kind: Int, adapter: ColumnAdapter<Any, Any>) : FixedColumnAdapterGroup(adapter)
