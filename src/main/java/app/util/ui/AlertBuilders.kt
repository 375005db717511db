package app.util.ui

import android.content.Context
import dialogs.AlertDialogBuilder
import dialogs.alertDialogBuilder

/** An alert builder on this context in [themeResId] (0: its dialog theme) with [titleRes] and [messageRes] set. */
fun Context.createAlertBuilder(themeResId: Int, titleRes: Int, messageRes: Int): AlertDialogBuilder =
    alertDialogBuilder(this, themeResId, titleRes, messageRes)
