package app.navigation

import com.zalmetix.slopes.R

/** The messages the main screen's navigator shows in a dialog of their own (showMessageDialogAfter). */
enum class LocalDialog(val messageRes: Int) {
    PLEASE_TRY_AGAIN(R.string.general_sorry_please_try_again)
}
