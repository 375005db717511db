/*
 * Pass status variant holding a nullable expiration time and the text shown for it.
 */
package app.model

import app.records.PassStatus
import java.time.ZonedDateTime

data class Active(
  val expiration: ZonedDateTime?,
  val expirationText: String,
) : PassStatus()
