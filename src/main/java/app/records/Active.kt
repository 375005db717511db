/*
 * PassStatus case for an active pass, with an optional expiration and its text.
 */
package app.records

import java.time.ZonedDateTime

data class Active(
    val expiration: ZonedDateTime?,
    val expirationText: String
) : PassStatus()
