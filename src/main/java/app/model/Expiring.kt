/*
 * Pass status variant carrying a nullable expiration time plus its display text.
 */
package app.model

import app.records.PassStatus
import java.time.ZonedDateTime

data class Expiring(
  val expiration: ZonedDateTime?,
  val expirationText: String,
) : PassStatus()
