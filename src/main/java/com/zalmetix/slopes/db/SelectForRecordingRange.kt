/*
 * Pairs an id with its recording start and end instants.
 */
package com.zalmetix.slopes.db

import java.time.Instant

@Suppress("PropertyName")
data class SelectForRecordingRange(
    val id: String,
    val record_start: Instant,
    val record_end: Instant,
)
