// Rows that this package's constructor references (PairRowFactory, LongPairSampleFactory,
// LongPairDoubleFactory, StringConstructorRef, ActivityRowConstructor, TrackCtorRef) build, and the
// queries whose statements QueryAdapter binds.
package app.db

/** The activity row, as ActivityRowConstructor builds it. */
typealias RecordE = Activity2

/** The sixteen-column activity row (CursorFactory's summary row) that TrackCtorRef builds. */
typealias ActivitySeasonRow = ActivityRecord

/** A string and a count, as PairRowFactory builds it. */
data class ZeroRow(val name: String, val count: Long)

/** A timestamped sample, as LongPairSampleFactory builds it. */
data class Sample(val timestamp: Long, val second: Long, val value: Double)

/** Two longs and a double, as LongPairDoubleFactory builds it. */
data class DoubleSample(val first: Long, val second: Long, val value: Double)

/** A nullable string, as StringConstructorRef builds it. */
data class StringValue(val value: String?)

/** The queries whose statements QueryAdapter binds: the id and version check (kind 18) and the select by id over the notification queries (kinds 17 and 19). */
typealias ExistsQuery = app.activity3.ExistsQuery
typealias SelectByIdQuery = app.activity3.LiftQuery.SelectByIdQuery<*>
