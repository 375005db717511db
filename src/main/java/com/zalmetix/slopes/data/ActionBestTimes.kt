package com.zalmetix.slopes.data

import androidx.annotation.StringRes
import com.zalmetix.slopes.R
import com.zalmetix.slopes.vo.ActivitySource
import java.time.Instant

/** A day's best run values, each (when it happened, the value): top speed, vertical, altitude, distance. */
data class ActionBestTimes(
    val fastest: Pair<Instant?, Double>?,
    val mostVertical: Pair<Instant?, Double>?,
    val highest: Pair<Instant?, Double>?,
    val longest: Pair<Instant?, Double>?,
)

/** The "tracked with" title of an activity's source; null for sources that show none. */
@StringRes
fun getTrackingTitleRes(source: ActivitySource): Int? = when (source) {
    ActivitySource.SAMPLE -> R.string.title_sample_activity
    ActivitySource.SLOPES -> R.string.tracked_with_iphone
    ActivitySource.IMPORT_GPX -> R.string.imported_generic
    ActivitySource.IMPORT_SKIZ -> R.string.imported_ski_tracks
    ActivitySource.WATCH -> R.string.tracked_with_apple_watch
    ActivitySource.MANUAL -> R.string.title_manual_activity
    ActivitySource.ANDROID -> R.string.tracked_with_android
    ActivitySource.IMPORT_GARMIN -> R.string.tracked_with_garmin
    ActivitySource.IMPORT_IKON -> R.string.tracked_with_ikon
    ActivitySource.UNKNOWN, ActivitySource.PREVIEW, ActivitySource.ONLINE -> null
}
