/*
 * Click listener built like its sibling, holding a BottomSheetDialog, the coordinator and an
 * EnableBeaconDestination, but routing each click to a different static RealUiCoordinator method.
 */
package com.zalmetix.slopes

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog

class RealUiCoordinatorLambda7(private val dialog:BottomSheetDialog, private val coordinator:RealUiCoordinator, private val destination:EnableBeaconDestination):View.OnClickListener {
    /**
     * The view may be null and is passed on as is.
     */
    override fun onClick(view: View?) {
        RealUiCoordinator.`$r8$lambda$zSn9_i0kmkNxXFEg_PbaGqaG6e8`(dialog, coordinator, destination, view)
    }
}
