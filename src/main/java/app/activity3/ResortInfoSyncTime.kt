/*
 * Holds a resort id, its info text and the instant it was fetched.
 */
package app.activity3

import java.time.Instant

data class ResortInfoSyncTime(
    val resort_id: String,
    val info: String,
    val fetched_at: Instant,
)
