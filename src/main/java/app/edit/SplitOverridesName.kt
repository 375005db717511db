package app.edit

/**
 * The segment overrides a split divides between the original activity and the split-off one.
 */
typealias SplitOverrides = com.zalmetix.slopes.ui.logbook.edit.SplitOverrides
