/*
 * Click listener that holds a BottomSheetDialog, the coordinator and an EnableBeaconDestination,
 * and hands them on each click to a static RealUiCoordinator method.
 */
package com.zalmetix.slopes

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog

class RealUiCoordinatorLambda6(private val dialog:BottomSheetDialog, private val coordinator:RealUiCoordinator, private val destination:EnableBeaconDestination):View.OnClickListener {
    /**
     * The view may be null and is passed on unchanged.
     */
    override fun onClick(view: View?) {
        RealUiCoordinator.`$r8$lambda$R_0HJz5oaAA5dfsgvsV8z57d0JE`(dialog, coordinator, destination, view)
    }
}
