/*
 * Tells the user a deep link was not recognised and offers to open the Play Store listing through
 * UrlHelper. Nothing is shown while mainActivity is null.
 */
package com.zalmetix.slopes

import com.zalmetix.slopes.util.UrlHelper
import com.google.android.material.dialog.MaterialAlertDialogBuilder

fun RealUiCoordinator.showUnknownDeepLinkDialog() {
    mainActivity?.let { activity ->
        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.deep_link_unknown_dialog_title)
            .setMessage(R.string.deep_link_unknown_dialog_message)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.deep_link_unknown_dialog_positive_button_title) { _, _ ->
                UrlHelper.openSlopesInPlayStore(mainActivity)
            }
            .create()
            .show()
    }
}
