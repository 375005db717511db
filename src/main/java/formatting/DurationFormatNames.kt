package formatting

import android.icu.util.TimeUnit
import android.text.SpannedString
import java.time.Duration

/** The duration as text with small unit markers (as util.ActivityUtils.formatDuration). */
fun Duration.formatDuration(baseUnit: TimeUnit, unitMarkerSizeRatio: Float = 0.75f): SpannedString =
    util.ActivityUtils.formatDuration(this, baseUnit, unitMarkerSizeRatio)
