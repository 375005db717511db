package app.ext

import com.zalmetix.slopes.db.Trip
import java.time.Instant

/** Friends share their location on a trip while it is under way: from its start until its end. */
fun Trip.isLocationSharingEnabled(now: Instant = Instant.now()): Boolean = !now.isBefore(start) && now.isBefore(end)
