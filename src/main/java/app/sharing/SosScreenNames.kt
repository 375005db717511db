package app.sharing

// The SOS screens under this package's names: the current ones are app.sos.ui's.

/** The SOS sheet (its problem row's fix button opens the location settings). */
typealias SosFragment<T> = app.sos.ui.SosDialogFragment<T>

/** The SOS sharing dialog. */
typealias SosShareDialog = app.sos.ui.SosShareDialogFragment

/** The SOS dialog offered while recording. */
internal typealias SosRecordingDialog = app.sos.ui.SosRecordingDialogFragment
