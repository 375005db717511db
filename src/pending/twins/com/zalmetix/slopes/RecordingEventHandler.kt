/*
 * Passes the new state from each recording status change to the coordinator and ignores every
 * other recording service event.
 */
package com.zalmetix.slopes

import com.zalmetix.slopes.recording.RecordingService

class RecordingEventHandler(
    private val coordinator: UiCoordinator
): (RecordingService.Event) -> Unit {

    override fun invoke(event: RecordingService.Event) {
        (event as? RecordingService.Event.StatusChanged)?.let {
            coordinator.handleRecordingStatus(it.to)
        }
    }

}
