package app.db

import app.cash.sqldelight.ColumnAdapter
import java.time.Instant

// The queries of a table with start and end times, as TimedRecordBinder reads them: [adapter] is the
// table's TimedRecordAdapter.
interface TableQueries {
    val adapter: Any?
}

/** The start and end column adapters (Instant to Double) of such a table. */
class TimedRecordAdapter(
    val startAdapter: ColumnAdapter<Instant, Double>,
    val endAdapter: ColumnAdapter<Instant, Double>,
)
