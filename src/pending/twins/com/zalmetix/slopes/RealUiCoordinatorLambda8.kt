/*
 * Dialog button listener that passes the coordinator, the MainActivity, the dialog and the which
 * button code to a static RealUiCoordinator method.
 */
package com.zalmetix.slopes

import android.content.DialogInterface

class RealUiCoordinatorLambda8(private val coordinator: RealUiCoordinator,
    private val activity:MainActivity):DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        RealUiCoordinator.`$r8$lambda$NSl_zDw_GdPBr_AmaLUsiLT0Zqo`(coordinator, activity, dialog, which)
    }
}
