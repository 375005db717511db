package app.db

import app.cash.sqldelight.ColumnAdapter

/**
 * The five column adapters of the lift structure table: names, capacity, type, relations and line.
 */
class FeatureStatusAdapter(
    localizedNames: ColumnAdapter<Any, Any>,
    capacity: ColumnAdapter<Any, Any>,
    type: ColumnAdapter<Any, Any>,
    relations: ColumnAdapter<Any, Any>,
    lineString: ColumnAdapter<Any, Any>,
) : FixedColumnAdapterGroup(localizedNames, capacity, type, relations, lineString)
