/*
 * Premium status variant recording a required, non-null expiry moment.
 */
package app.model

import com.google.android.gms.internal.measurement.PremiumStatus
import java.time.ZonedDateTime

data class Expired(val expired: ZonedDateTime) : PremiumStatus()
