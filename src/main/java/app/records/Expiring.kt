/*
 * PassStatus case named Expiring, holding an optional expiration and its text.
 */
package app.records

import java.time.ZonedDateTime

data class Expiring(
    val expiration: ZonedDateTime?,
    val expirationText: String
) : PassStatus()
