package app.mapping2

import com.zalmetix.slopes.R
import android.content.res.Resources
import android.icu.text.RelativeDateTimeFormatter
import app.records.BeaconLocationResponse
import app.records.RecordingState
import java.time.Duration
import java.time.Instant
import java.util.Locale

/**
 * The default locale is read once, when this file is first loaded, so later locale changes are not
 * picked up.
 */
val formatter: RelativeDateTimeFormatter = RelativeDateTimeFormatter.getInstance(Locale.getDefault())

fun relativeTime(member: BeaconLocationResponse): String {
    val duration = Duration.between(member.location.timestamp, Instant.now())
    return if (duration.toSeconds() < 60) {
        formatter.format(duration.toSeconds(), RelativeDateTimeFormatter.Direction.LAST, RelativeDateTimeFormatter.RelativeUnit.SECONDS)
    } else if (duration.toMinutes() <= 60) {
        formatter.format(duration.toMinutes(), RelativeDateTimeFormatter.Direction.LAST, RelativeDateTimeFormatter.RelativeUnit.MINUTES)
    } else {
        formatter.format(duration.toHours(), RelativeDateTimeFormatter.Direction.LAST, RelativeDateTimeFormatter.RelativeUnit.HOURS)
    }
}

/**
 * Every status except INACTIVE counts as active.
 */
fun isActive(member: BeaconLocationResponse): Boolean {
    return when (member.status) {
        RecordingState.INACTIVE -> false
        else -> true
    }
}

/**
 * Any status other than ACTIVE or RIDING gets the idle text.
 */
fun statusText(member: BeaconLocationResponse, resources: Resources): String {
    return when (member.status) {
        RecordingState.ACTIVE -> resources.getString(R.string.member_status_active, relativeTime(member))
        RecordingState.RIDING -> resources.getString(R.string.member_status_riding, relativeTime(member))
        else -> resources.getString(R.string.member_status_idle, relativeTime(member))
    }
}
