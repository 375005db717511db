/*
 * Forwards dialog dismissal to RealUiCoordinator.onDismiss together with the captured coordinator;
 * the dialog passed on may be null.
 */
package com.zalmetix.slopes

import android.content.DialogInterface

class RealUiCoordinatorLambda38(val coordinator: RealUiCoordinator) :
  DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        RealUiCoordinator.onDismiss(
          coordinator,
          dialog
        )
    }
}
