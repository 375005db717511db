package app.sharing

// The SOS sheet's model under this package's names: the current one is app.sos.ui's.

/** The SOS sheet's view model. */
typealias SosViewModel = app.sos.ui.SosViewModel

/** The SOS sheet's state. */
typealias SosViewState = app.sos.ui.SosViewState
