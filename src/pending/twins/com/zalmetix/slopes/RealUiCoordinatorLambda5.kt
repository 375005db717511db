/*
 * Runnable that, when run, passes the coordinator, the beaconNeeded flag and the activity and
 * appVersion strings to a static RealUiCoordinator method.
 */
package com.zalmetix.slopes

class RealUiCoordinatorLambda5(private val coordinator: RealUiCoordinator,
    private val beaconNeeded:Boolean,
    private val activity:String,
    private val appVersion:String):Runnable {
    override fun run() {
        RealUiCoordinator.`$r8$lambda$Eu10YCw1zV1aKPxViGTFWZio3jU`(coordinator, beaconNeeded, activity, appVersion)
    }
}
