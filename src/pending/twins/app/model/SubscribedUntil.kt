/*
 * Premium status variant holding a required expiry time; its toString uses the label Subscribed.
 */
package app.model

import com.google.android.gms.internal.measurement.PremiumStatus
import java.time.ZonedDateTime

data class SubscribedUntil(val expires: ZonedDateTime) : PremiumStatus() {
  override fun toString(): String = "Subscribed(expires=$expires)"
}
