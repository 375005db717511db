/*
 * Writes a timestamp into one workspec row, picked by id. Variant 0 sets schedule_requested_at and
 * returns whatever N_2.A gives for the connection. Any other variant sets last_enqueue_time and
 * returns Unit.
 */
package db.transactions

import t2.N_2

/**
 * Updates a timestamp column of one workspec row; [variant] selects the column.
 */
class WorkSpecUpdateTransaction(
    @JvmField val variant: Int,
    @JvmField val timestamp: Long,
    @JvmField val workSpecId: String
) : Fb.j_2<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        return when (variant) {
            0 -> {
                val connection = obj as W1.a_2
                val statement = connection.y0("UPDATE workspec SET schedule_requested_at=? WHERE id=?")
                try {
                    // Placeholders are bound by 1-based position, so the timestamp goes into SET
                    // and workSpecId into WHERE.
                    statement.d(1, timestamp)
                    statement.E(2, workSpecId)
                    statement.t0()
                    N_2.A(connection)
                } finally {
                    // Closing here runs even when binding or stepping throws.
                    statement.close()
                }
            }
            else -> {
                val connection = obj as W1.a_2
                val statement = connection.y0("UPDATE workspec SET last_enqueue_time=? WHERE id=?")
                try {
                    statement.d(1, timestamp)
                    statement.E(2, workSpecId)
                    statement.t0()
                } finally {
                    statement.close()
                }
                // Unit is the result because this branch has no value to hand back.
                Unit
            }
        }
    }
}
