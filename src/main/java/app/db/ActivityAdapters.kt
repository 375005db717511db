package app.db

import app.cash.sqldelight.ColumnAdapter

/**
 * The five column adapters of a table (the trip table's registered, destinations, start, end and
 * time zone offset; the base and node tables' names, amenities, shops, relations and shape).
 * [kind] only tells the two constructions apart.
 */
class ActivityAdapters(
    first: ColumnAdapter<Any, Any>,
    second: ColumnAdapter<Any, Any>,
    third: ColumnAdapter<Any, Any>,
    fourth: ColumnAdapter<Any, Any>,
    fifth: ColumnAdapter<Any, Any>,
    val kind: Int,
) : FixedColumnAdapterGroup(first, second, third, fourth, fifth) {
    constructor(
        first: ColumnAdapter<Any, Any>,
        second: ColumnAdapter<Any, Any>,
        third: ColumnAdapter<Any, Any>,
        fourth: ColumnAdapter<Any, Any>,
        fifth: ColumnAdapter<Any, Any>,
    ) : this(first, second, third, fourth, fifth, 1)
}
