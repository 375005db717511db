// The app's alert-dialog builder and its params (dialogs.AlertDialogBuilder, alerts.DialogParams)
// under the names the record screen and the friend list import from package app.alert.
package app.alert

typealias AlertDialogBuilder = dialogs.AlertDialogBuilder

typealias DialogParams = alerts.DialogParams
