package app.ui

import android.content.Context
import app.dialogs.buildAlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** A dialog builder in the theme overlay [themeResId] (0: the theme's) with the title [titleRes] and the message [messageRes]. */
fun Context.createStyledBuilder(themeResId: Int, titleRes: Int, messageRes: Int): MaterialAlertDialogBuilder =
    buildAlertDialog(themeResId, titleRes, messageRes)
