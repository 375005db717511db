/*
 * Turns a beacon location response into localized status text. The time elapsed since the
 * location's timestamp becomes a relative phrase, which is inserted into a string resource chosen
 * by the response status.
 */
package app.core2

import android.content.res.Resources
import android.icu.text.RelativeDateTimeFormatter
import app.model.BeaconLocationResponse
import app.model.RecordingState
import java.time.Duration
import java.time.Instant
import java.util.Locale

object StatusFormatter {
    /**
     * Created once with the locale current at the object's first use, so later locale changes are
     * not picked up.
     */
    val relativeFormatter = android.icu.text.RelativeDateTimeFormatter.getInstance(Locale.getDefault())

    fun formatElapsed(response: BeaconLocationResponse): String {
        val duration = Duration.between(response.location.toInstant(), Instant.now())
        return when {
            duration.toSeconds() < 60 -> relativeFormatter.format(duration.toSeconds().toDouble(), RelativeDateTimeFormatter.Direction.LAST, RelativeDateTimeFormatter.RelativeUnit.SECONDS)
            // Under 60 seconds shows seconds, up to and including 60 minutes shows whole minutes,
            // and anything longer shows whole hours. For example, 90 seconds gives 1 minute and 61
            // minutes gives 1 hour.
            duration.toMinutes() <= 60 -> relativeFormatter.format(duration.toMinutes().toDouble(), RelativeDateTimeFormatter.Direction.LAST, RelativeDateTimeFormatter.RelativeUnit.MINUTES)
            else -> relativeFormatter.format(duration.toHours().toDouble(), RelativeDateTimeFormatter.Direction.LAST, RelativeDateTimeFormatter.RelativeUnit.HOURS)
        }
    }

    fun BeaconLocationResponse.isActive(): Boolean {
        return this.status != RecordingState.INACTIVE
    }

    fun getStatusText(response: BeaconLocationResponse, resources: Resources): String {
        // Selects by status ordinal: ordinals 0 and 3 get their own strings, and every other
        // ordinal uses the asleep string.
        return when (response.status.ordinal) {
            0 -> resources.getString(R.string.coordinator_sleeping_nearby, formatElapsed(response))
            3 -> resources.getString(R.string.coordinator_sleeping_far_away, formatElapsed(response))
            else -> resources.getString(R.string.coordinator_asleep, formatElapsed(response))
        }
    }
}
