package app.recording4

/** The complete-recording dialog's view model factory under the name the dialog uses. */
typealias CompleteRecordingViewModelFactory = recording.CompleteRecordingViewModelFactory
