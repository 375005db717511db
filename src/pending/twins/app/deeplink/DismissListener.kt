/*
 * On dialog dismiss, kinds 0 and 1 open the record screen through a RouteHost owner, and any other
 * kind clears the owning ConsentFragment's pendingDialog.
 */
package app.deeplink

import android.content.DialogInterface
import app.ui.consent.ConsentFragment

/** Dialog dismiss listener. */
class DismissListener(
    val kind: Int,
    val owner: Any,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            0 -> (owner as RouteHost).navigateToRecord()
            1 -> (owner as RouteHost).navigateToRecord()
            else -> (owner as ConsentFragment).pendingDialog = null
        }
    }
}
