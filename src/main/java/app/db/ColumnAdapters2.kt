package app.db

import app.cash.sqldelight.ColumnAdapter
import java.time.Instant

// A table's timestamp column adapter, as a query holder's payload (TimestampedWrite binds through it).
class ColumnAdapters2(val timestampAdapter: ColumnAdapter<Instant, Double>)
