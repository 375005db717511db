package app.ui.messages

import app.ui.base.BaseBottomSheetFragment

/** Messages a sheet shows the user. */
object FragmentMessages {
    /** [message] in a snackbar on [fragment]'s view (nothing once the view is gone). */
    fun showSnackbarMessage(fragment: BaseBottomSheetFragment<*>, message: String) = fragment.showSnackbar(message)
}
