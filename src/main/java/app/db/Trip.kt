/*
 * Holds a read-only trip record with its owner, untyped registered and destinations lists, start
 * and end Instants, a ZoneOffset and a role string.
 */
package app.db

import java.time.Instant
import java.time.ZoneOffset

data class Trip(
    val id: String,
    val version: String?,
    val name: String,
    val owner: String,
    val registered: List<Any>,
    val destinations: List<Any>,
    val start: Instant,
    val end: Instant,
    val time_zone_offset: ZoneOffset,
    val has_seen: Boolean,
    val invite_url: String?,
    val local_id: String?,
    val role: String
)
