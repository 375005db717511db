/*
 * Pass status variant with a nullable expiration time and its display text.
 */
package app.model

import app.records.PassStatus
import java.time.ZonedDateTime

data class SubscribedState(
  val expiration: ZonedDateTime?,
  val expirationText: String,
) : PassStatus() {
  /**
   * The label printed is Subscribed rather than the class name SubscribedState.
   */
  override fun toString(): String = "Subscribed(expiration=$expiration, expirationText=$expirationText)"
}
