package app.recording

import app.cash.sqldelight.ColumnAdapter
import app.db.FixedColumnAdapterGroup

/**
 * The six column adapters of a table (the action table's time of day, end, start, track ids, type
 * and fixes; the building table's names, type, amenities, shops, relations and polygon).
 */
class RecordingCoordinator(
    first: ColumnAdapter<Any, Any>,
    second: ColumnAdapter<Any, Any>,
    third: ColumnAdapter<Any, Any>,
    fourth: ColumnAdapter<Any, Any>,
    fifth: ColumnAdapter<Any, Any>,
    sixth: ColumnAdapter<Any, Any>,
) : FixedColumnAdapterGroup(first, second, third, fourth, fifth, sixth)
