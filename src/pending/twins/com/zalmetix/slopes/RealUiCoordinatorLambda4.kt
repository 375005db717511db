/*
 * Forwards each dialog dismissal, with the held coordinator and the dialog, to a static
 * RealUiCoordinator method.
 */
package com.zalmetix.slopes

import android.content.DialogInterface

class RealUiCoordinatorLambda4(private val coordinator: RealUiCoordinator):DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        RealUiCoordinator.`$r8$lambda$ydwAOps2nqoqcDsixMMa17wgy_0`(coordinator, dialog)
    }
}
