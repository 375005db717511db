/*
 * The two captured booleans are written into whichever state the id selects: SummaryState for 0,
 * RecordState otherwise.
 */
package com.zalmetix.slopes.ui.logbook.summary

import record.RecordState

class SummaryToggleReducer(
    val id: Int,
    val showCompareButton: Boolean,
    val showDriveAwayMessage: Boolean,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (id) {
        // For example, true and false yield true; every other combination yields false.
        0 -> (o as SummaryState).copy(
            showDriveAwayMessage = showCompareButton && !showDriveAwayMessage,
        )
        else -> (o as RecordState).copy(
            isPaused = showCompareButton,
            isAutoPaused = showDriveAwayMessage,
        )
    }
}
