/*
 * AppUtils case that records the time at which access expired.
 */
package app.records

import java.time.ZonedDateTime

data class Expired(val expired: ZonedDateTime) : AppUtils()
