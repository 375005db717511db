package app.meltavio

/** The recording screen's run-by-run stats and start settings sheets, under the names their callers use. */
typealias RunByRunStatsDialog = app.recordui.RunByRunStatsDialogFragment
typealias RunByRunStatsDialogState = app.recordui.RunByRunStatsDialogState
typealias StartRecordingSettingsDialog = app.recordui.StartRecordingSettingsDialogFragment
