/*
 * Forwards dialog button clicks to RealUiCoordinator.onDialogClick, passing the dialog, which may
 * be null, and the clicked button index.
 */
package com.zalmetix.slopes

import android.content.DialogInterface

class RealUiCoordinatorLambda12(val coordinator: RealUiCoordinator) :
  DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        RealUiCoordinator.onDialogClick(
          coordinator,
          dialog,
          which
        )
    }
}
