/*
 * Event carrying a recording's previous and new RecordingState, with value equality over both
 * states so that two changes between the same pair compare equal and hash alike.
 */
package app.recording.coroutines

import app.model.RecordingState

class RecordingStatusChanged(
    val fromStatus: RecordingState,
    val toStatus: RecordingState,
) : RecordingStateEvent() {
    override fun toString(): String {
        return "StatusChanged(from=$fromStatus, to=$toStatus)"
    }

    /**
     * Combines both hashes with the usual factor 31, matching the fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = fromStatus.hashCode()
        result = 31 * result + toStatus.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordingStatusChanged) return false

        if (fromStatus != other.fromStatus) return false
        if (toStatus != other.toStatus) return false

        return true
    }
}
