/*
 * Wraps recordings as Timestamped by the first's start; an empty list throws.
 */
package app.search

import app.activity2.RecordingCellModel
import java.time.Instant

data class Day(val recordings: List<RecordingCellModel>) : Timestamped {
    override fun getTimestamp(): Instant {
        return recordings.first().start
    }
}
