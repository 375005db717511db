/*
 * Watches every activity in the app and reports when Beacon's screens first open and when the last
 * of them is destroyed. Only the creation and destruction of activities matching the Beacon
 * package prefixes move a live count, and the other callbacks do nothing. A null listener means
 * that event is dropped.
 */
package com.melvinia.beacon.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle

class BeaconEventLifecycleHandler(
    private val onOpenedListener: BeaconOnOpenedListener?,
    private val onClosedListener: BeaconOnClosedListener?
) : Application.ActivityLifecycleCallbacks {

    /**
     * Reference count of created Beacon Activities to determine the true full-close time of the SDK.
     * Created (+1), Destroyed (-1).
     */
    private var created = 0
    override fun onActivityStarted(activity: Activity) {
        // no-op
    }

    override fun onActivityResumed(activity: Activity) {
        // no-op
    }

    override fun onActivityPaused(activity: Activity) {
        // no-op
    }

    override fun onActivityStopped(activity: Activity) {
        // no-op
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        // no-op
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        if (isBeaconActivity(activity)) {
            // The check comes before the increment, so only the step from 0 to 1 fires onOpened;
            // opening a second Beacon screen moves the count from 1 to 2 without a callback.
            if (created == 0) {
                beaconOpened()
            }
            created += 1
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (isBeaconActivity(activity)) {
            // This mirrors the open check. With two screens open, the first destroy takes the
            // count from 2 to 1 without a callback, and the last one sees 1, fires onClosed, then
            // drops the count to 0.
            if (created == 1) {
                beaconClosed()
            }
            created -= 1
        }
    }

    private fun beaconClosed() {
        onClosedListener?.onClosed()
    }

    private fun beaconOpened() {
        onOpenedListener?.onOpened()
    }

    private fun isBeaconActivity(activity: Activity): Boolean {
        return activity.localClassName.startsWith(UI_PACKAGE) ||
            activity.localClassName.startsWith(INTERNAL_PACKAGE)
    }

    companion object {
        private const val UI_PACKAGE = "com.melvinia.beacon.ui"
        private const val INTERNAL_PACKAGE = "com.melvinia.beacon.internal"
    }
}
