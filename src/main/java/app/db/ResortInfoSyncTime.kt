/*
 * Records, per resort id and info value, the instant that info was fetched.
 */
package app.db

import java.time.Instant

data class ResortInfoSyncTime (

    val resort_id: String,

    val info: String,

    val fetched_at: Instant
)
