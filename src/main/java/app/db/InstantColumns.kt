package app.db

import app.cash.sqldelight.ColumnAdapter
import java.time.Instant

/** A stored time (seconds as a double) decoded by the table's time column adapter. */
fun ColumnAdapter<Any, Any>.toInstant(value: Double): Instant = decode(value) as Instant
