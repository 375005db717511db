package librarymembers

import androidx.fragment.app.DialogFragment

/*
 * DialogFragment members under the short names the dialogs' click listeners call them by.
 */

/** Closes the dialog. */
fun DialogFragment.k1() = dismiss()
