package app.recording3

import app.records.SportType2
import java.time.Instant

/**
 * What the recording notification views show; rendered by [RecordingWidgetRenderer].
 */
data class RecordingNotificationModel(
    val paused: Boolean,
    val equipment: SportType2,
    val start: Instant?,
    val resortName: String,
    val stats: ArrayList<Pair<String, String>>,
    val findMe: Activity4,
    val timeline: List<TimelineSpan>,
    val fullTimeline: List<TimelineSpan>,
    val elapsedMinutes: Long,
)
