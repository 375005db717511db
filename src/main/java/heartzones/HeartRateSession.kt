package heartzones

import java.time.Instant

/** The span of a recorded session whose heart rate comes from its own file (Garmin imports). */
data class HeartRateSession(val start: Instant, val end: Instant)
