/*
 * Runnable that calls RealUiCoordinator.runRefresh on the captured coordinator when run.
 */
package com.zalmetix.slopes

class RealUiCoordinatorLambda14(val coordinator: RealUiCoordinator) : Runnable {
    override fun run() {
        RealUiCoordinator.runRefresh(coordinator)
    }
}
