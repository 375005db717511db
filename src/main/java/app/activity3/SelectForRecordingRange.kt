/*
 * Holds an id with its recording start and end as Instant values.
 */
package app.activity3

import java.time.Instant

data class SelectForRecordingRange(
    val id: String,
    val record_start: Instant,
    val record_end: Instant
)
