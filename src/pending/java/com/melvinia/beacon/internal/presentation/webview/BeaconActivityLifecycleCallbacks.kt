/*
 * Application-wide activity lifecycle listener that acts only when a BeaconActivity is destroyed:
 * it looks up the fragment tagged BeaconBottomSheetDialogFragment and, if that is a
 * BeaconSheetFragment, calls its handleBack. Every other lifecycle callback is left empty.
 */
package com.melvinia.beacon.internal.presentation.webview

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.melvinia.beacon.ui.BeaconActivity
import app.beacon.sheet.BeaconSheetFragment

object BeaconActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    @JvmField
    var dismissing = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Other activities pass through untouched; the as? cast yields null when the tag is absent
        // or the fragment has another type, and then nothing happens.
        if (activity is BeaconActivity) {
            val sheet = activity
                .supportFragmentManager
                ?.findFragmentByTag("BeaconBottomSheetDialogFragment") as? BeaconSheetFragment
            if (sheet != null) {
                sheet.handleBack()
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
