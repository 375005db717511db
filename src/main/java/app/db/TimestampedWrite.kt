/*
 * Binds one four-parameter write to a SqlStatement: a key, a timestamp, a value and a note. Both
 * constructors take the same arguments in a different order and set kind, which decides where the
 * timestamp goes. Kind 0 puts it at index 1, and kind 1 puts it at index 2. The timestamp is
 * encoded by the timestampAdapter of the holder's payload and bound as a Double.
 */
package app.db

import app.sql.SqlStatement
import java.time.Instant

class TimestampedWrite : (SqlStatement) -> Unit {
    val kind: Int
    constructor(lift: String, holder: ContextHolder, timestamp: Instant, ts: String, notes: String)
    {
        kind = 0
        key = lift
        database = holder
        this.timestamp = timestamp
        this.value = ts
        note = notes
    }

    constructor(lift: String, ts: String, holder: ContextHolder, timestamp: Instant, notes: String)
    {
        kind = 1
        key = lift
        database = holder
        this.timestamp = timestamp
        this.value = ts
        note = notes
    }

    val key: String
    val database: ContextHolder
    val timestamp: Instant
    val value: String
    val note: String

    override fun invoke(statement: SqlStatement)
    {
        when (this.kind) {
            0 -> {
                statement.bindString(0, this.key)
                // This cast throws ClassCastException when the payload is not ColumnAdapters2.
                statement.bindDouble(1, (this.database.payload as ColumnAdapters2).timestampAdapter.encode(this.timestamp) as Double?)
                statement.bindString(2, this.value)
                statement.bindString(3, this.note)
            }
            else -> {
                statement.bindString(0, this.key)
                statement.bindString(1, this.value)
                statement.bindDouble(2, (this.database.payload as ColumnAdapters2).timestampAdapter.encode(this.timestamp) as Double?)
                statement.bindString(3, this.note)
            }
        }
    }
}
