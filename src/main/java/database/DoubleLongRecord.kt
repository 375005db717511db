package database

/** A row of two doubles and a long, as DoubleLongFactory builds it from a query's columns. */
data class DoubleLongRecord(val first: Double, val second: Double, val third: Long)
