/*
 * Pairs SegmentOverride lists for the original activity and the split activity.
 */
package com.zalmetix.slopes.ui.logbook.edit

import com.zalmetix.slopes.recording.processor.SegmentOverride

data class SplitOverrides(
    val original: List<SegmentOverride>,
    val split: List<SegmentOverride>,
)
