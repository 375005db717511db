package app.recording

/**
 * The record screen's view model, the record fragment's tasks and the completion sheet that the
 * start path builds (app.recording4), under the names their waiting callers take them by. The older
 * app.recording copies of these classes wait in src/pending/twins.
 */
typealias RecordViewModel = app.recording4.RecordViewModel
typealias RecordFragmentTask = app.recording4.RecordFragmentTask
typealias CompleteRecordingDialog = app.recording4.CompleteRecordingDialog
