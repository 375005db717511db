// The alert dialog builder (dialogs.AlertDialogBuilder) under the name these callers import from package dialog.
package dialog

typealias AlertDialogBuilder = dialogs.AlertDialogBuilder
