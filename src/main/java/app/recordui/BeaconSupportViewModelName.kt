package app.recordui

/**
 * The friends-sharing sheet's view model (MeltaVioDialogState) under the name a dialog
 * listener takes it by.
 */
typealias BeaconSupportViewModel = app.meltavio.MeltaVioViewModel
