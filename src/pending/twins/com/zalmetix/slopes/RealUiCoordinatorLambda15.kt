/*
 * Runnable that calls RealUiCoordinator.runReload on the captured coordinator when run.
 */
package com.zalmetix.slopes

class RealUiCoordinatorLambda15(val coordinator: RealUiCoordinator) : Runnable {
    override fun run() {
        RealUiCoordinator.runReload(coordinator)
    }
}
