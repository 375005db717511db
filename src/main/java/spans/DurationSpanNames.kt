package spans

import android.icu.util.TimeUnit
import android.text.SpannableStringBuilder
import java.time.Duration

/** Appends [duration] as text with small unit markers (as util.ActivityUtils.appendDuration). */
fun SpannableStringBuilder.appendDuration(duration: Duration, baseUnit: TimeUnit, unitMarkerSizeRatio: Float) =
    util.ActivityUtils.appendDuration(this, duration, baseUnit, unitMarkerSizeRatio)
