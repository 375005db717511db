// The app's alert-dialog builder under the name the collection contents' revert confirmation imports.
package app.alerts

typealias ConfirmDialogBuilder = dialogs.AlertDialogBuilder
