/*
 * PassStatus case for a subscription, with an optional expiration and its text.
 */
package app.records

import java.time.ZonedDateTime

data class Subscribed(
    val expiration: ZonedDateTime?,
    val expirationText: String
) : PassStatus()
