package app.recordui

/**
 * The friends-sharing sheet's view model (MeltaVioDialogState) under the name a waiting dialog
 * listener takes it by; the older copy of that name waits in src/pending/twins.
 */
typealias BeaconSupportViewModel = app.meltavio.MeltaVioViewModel
