package app.dialogs

// The record dialog and its lifecycle observer under the names the shared dismiss listener
// (app.recording2.DismissListener, kind 2) takes them by.
typealias DialogHost = RecordDialog
typealias DialogObserver = DialogLifecycleObserver
