package app.recording3

import com.zalmetix.slopes.vo.EquipmentType
import java.time.Instant

/**
 * What the recording notification shows; built by [RecordingNotificationController.buildState]
 * and rendered by it and [RecordingWidgetRenderer]. Two models that are equal show the same
 * notification.
 */
data class RecordingNotificationModel(
    val isPaused: Boolean,
    val equipment: EquipmentType,
    val start: Instant?,
    val resortName: String,
    val stats: List<String>,
    val friends: Activity4,
    val timeline: List<TimelineSpan>,
    val fullTimeline: List<TimelineSpan>,
    val elapsedMinutes: Long,
)
