package app.recording

/**
 * The record screen's view model, the record fragment's tasks and the completion sheet that the
 * start path builds (app.recording4), under this package's names.
 */
typealias RecordViewModel = app.recording4.RecordViewModel
typealias RecordFragmentTask = app.recording4.RecordFragmentTask
typealias CompleteRecordingDialog = app.recording4.CompleteRecordingDialog
