/*
 * Dismiss listener that forwards the held coordinator and the possibly null dialog to a static
 * RealUiCoordinator method.
 */
package com.zalmetix.slopes

import android.content.DialogInterface

class RealUiCoordinatorLambda9(private val coordinator:RealUiCoordinator):DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        RealUiCoordinator.`$r8$lambda$K71zpepaf5Mk2W3avrbTxDgxnyw`(coordinator, dialog)
    }
}
