/*
 * Turns a beacon member's last location time into localized past-tense relative text and maps its
 * recording state to an active flag and a status string, which embeds that relative text.
 */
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
 * Created once with the default locale at initialization, so every call shares it.
 */
val formatter: RelativeDateTimeFormatter = RelativeDateTimeFormatter.getInstance(Locale.getDefault())

fun relativeTime(member: BeaconLocationResponse): String {
    val duration = Duration.between(member.location.time, Instant.now())
    return if (duration.toSeconds() < 60) {
        formatter.format(duration.toSeconds().toDouble(), RelativeDateTimeFormatter.Direction.LAST, RelativeDateTimeFormatter.RelativeUnit.SECONDS)
    } else if (duration.toMinutes() <= 60) {
        formatter.format(duration.toMinutes().toDouble(), RelativeDateTimeFormatter.Direction.LAST, RelativeDateTimeFormatter.RelativeUnit.MINUTES)
    } else {
        formatter.format(duration.toHours().toDouble(), RelativeDateTimeFormatter.Direction.LAST, RelativeDateTimeFormatter.RelativeUnit.HOURS)
    }
}

/**
 * Only INACTIVE counts as inactive; every other status, paused included, is active.
 */
fun isActive(member: BeaconLocationResponse): Boolean {
    return when (member.status) {
        RecordingState.INACTIVE -> false
        else -> true
    }
}

/**
 * A member who is recording is riding; one whose recording is paused is active; any other status
 * gets the idle text.
 */
fun statusText(member: BeaconLocationResponse, resources: Resources): String {
    return when (member.status) {
        RecordingState.RECORDING_PAUSED -> resources.getString(R.string.member_status_active, relativeTime(member))
        RecordingState.RECORDING -> resources.getString(R.string.member_status_riding, relativeTime(member))
        else -> resources.getString(R.string.member_status_idle, relativeTime(member))
    }
}
