/*
 * Routes several MainActivity callbacks: a completed task starts a ProviderInstallTask, a true
 * Boolean result runs the pending onboarding finish, and window insets update the display metrics.
 */
package app.deeplink

import app.logbook.timeline2.SlopesCallbacks
import android.os.Looper
import android.view.View
import com.zalmetix.slopes.MainActivity
import device.updateDisplayMetrics
import insets.InsetsState
import androidx.core.view.OnApplyWindowInsetsListener
import listeners.TaskListener
import listeners.ValueListener
import security.ProviderInstallTask
import tasks.CompletionListener
import tasks.TaskResult

class ActivityCallbacks(val activity: MainActivity) : ValueListener, TaskListener, OnApplyWindowInsetsListener, SlopesCallbacks,
    CompletionListener {
    override fun onComplete(it: TaskResult) {
        val listener = androidx.lifecycle.d0_2(20)
        // Throws when called off the main looper; the listener is already built but the task is
        // not started.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw IllegalStateException("Must be called on the UI thread")
        }
        ProviderInstallTask(activity, listener).execute()
    }

    override fun onResult(result: Any?) {
        // result must be a non-null Boolean, or the cast throws; false leaves finishOnboarding
        // pending.
        if (result as Boolean) {
            activity.finishOnboarding?.invoke()
            // Cleared after running, so a later true result does nothing.
            activity.finishOnboarding = null
        }
    }

    override fun onApplyWindowInsets(view: View, insets: InsetsState): InsetsState {
        val impl = insets.impl
        // Takes the top of insetsOf(1) and the bottom of stableInsetsOf(2), then returns insets
        // unchanged.
        updateDisplayMetrics(activity.resources, activity.windowManager, impl.insetsOf(1).top, impl.stableInsetsOf(2).bottom)
        return insets
    }
}
