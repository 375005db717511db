/*
 * AppUtils case holding a subscription expiry; toString prints it as Subscribed(expires=...).
 */
package app.records

import java.time.ZonedDateTime

data class SubscribedUntil(val expires: ZonedDateTime) : AppUtils() {
    override fun toString(): String = "Subscribed(expires=$expires)"
}
