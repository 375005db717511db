package core

import com.zalmetix.slopes.recording.RecordingService

/**
 * What the record screen asks of a running recording (RecordFragment.performRecordingAction): each
 * action is the service command the notification's buttons send too.
 */
enum class RecordingAction(val command: String) {
    PAUSE(RecordingService.COMMAND_PAUSE),
    RESUME(RecordingService.COMMAND_RESUME),
    END(RecordingService.COMMAND_END)
}
