package activity

import com.zalmetix.slopes.db.Activity
import java.time.ZonedDateTime

/** When the activity ended, in the time zone it was recorded in. */
val Activity.endZoned: ZonedDateTime get() = end.atZone(timeZoneOffset)
