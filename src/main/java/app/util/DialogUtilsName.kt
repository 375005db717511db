// The alert-dialog builders (alerts.AlertDialogs: createBuilder(context, theme, titleRes, messageRes))
// under the name the settings screens import.
package app.util

typealias DialogUtils = alerts.AlertDialogs
