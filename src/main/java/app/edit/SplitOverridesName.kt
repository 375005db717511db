package app.edit

/**
 * The segment overrides a split divides between the original activity and the split-off one (the
 * older copy of this package, over BaseOverrideItem<Split> lists, waits in src/pending/twins).
 */
typealias SplitOverrides = com.zalmetix.slopes.ui.logbook.edit.SplitOverrides
