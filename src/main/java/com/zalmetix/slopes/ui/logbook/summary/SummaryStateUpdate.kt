/*
 * Captures five flags and, when invoked, returns a copy of the given SummaryState with those flags
 * replaced.
 */
package com.zalmetix.slopes.ui.logbook.summary

import M2.h0_2

class SummaryStateUpdate(
    val driveAway: Boolean,
    val hasSegments: Boolean,
    val canStartRun: Boolean,
    val isRecording: Boolean,
    val isFinished: Boolean,
) : (SummaryState) -> SummaryState {
    override fun invoke(state: SummaryState): SummaryState {
        // Only driveAway passes through h0_2; the other flags are stored as given, and unlisted
        // fields keep their values.
        return state.copy(
            driveAway = h0_2(driveAway),
            hasSegments = hasSegments,
            canStartRun = canStartRun,
            isRecording = isRecording,
            isFinished = isFinished,
        )
    }
}
