package app.navigation

import androidx.annotation.StringRes
import com.zalmetix.slopes.R

/** A message dialog the navigator shows by name, with its message. */
enum class LocalDialog(@StringRes val message: Int) {
    PLEASE_TRY_AGAIN(R.string.general_sorry_please_try_again),
}

/**
 * What the recording upsell sheets ask of the main screen's navigator (injected): show one of the
 * [LocalDialog] messages once the current sheet is gone, and open the purchase screen for the pass
 * that recording at [goToPurchaseRequiredProductId]'s resort (null: none in particular) requires.
 */
interface SlopesNavigator {
    fun showMessageDialogAfter(dialog: LocalDialog)

    fun goToPurchaseRequiredProductId(resortId: String?)

    /** Opens the location editor on [address] (null: empty); [disableSearch] leaves out its place search. */
    fun editLocation(address: String?, disableSearch: Boolean)
}
