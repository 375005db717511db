/*
 * Mirrors a BackStackEntry's fields and drives its lifecycle: updateState does one-time setup on
 * its first call, then passes the lower of hostState and maxState to the lifecycle registry. Both
 * are mutable, so a change to either reaches the registry only on the next updateState call.
 */
package app.activity.sync

import android.os.Bundle
import androidx.lifecycle.C_2
import androidx.lifecycle.f0_2
import androidx.lifecycle.i0_2
import androidx.lifecycle.s_2
import app.callbacks.BackStackEntry
import app.savedstate.SavedStateRestarter
import attach.AttachAction
import helpers.LiftMatcher
import savedstate.SavedStateController

internal class NavEntry(entry: BackStackEntry) {
    val entry = entry
    val destination = entry.destination
    val arguments = entry.arguments
    var hostState = entry.hostState
    val viewModelStoreOwner = entry.viewModelStoreOwner
    val route = entry.route
    val savedState = entry.savedState
    var attached = false

    val savedStateController = SavedStateController(
        SavedStateRestarter(
            entry,
            AttachAction(entry, 25)
        ))

    val lifecycleRegistry = C_2(entry, true)
    var maxState = s_2.INITIALIZED

    // The factory is resolved right away when the entry is created
    val defaultFactory = lazy(EntryInitializer(0)).value as i0_2

    val savedStateHandle by lazy(EntryInitializer(1))


    /**
     * Gives null when there are no arguments, otherwise a fresh bundle holding all of them.
     */
    fun copyArguments(): Bundle? = arguments?.let { LiftMatcher.bundleOf().apply { putAll(it) } }

    fun updateState() {
        // The attached flag makes the restarter attach, the f0_2.d call and the saved-state
        // restore run only once, on the first call.
        if (!attached) {
            savedStateController.restarter.attach()
            attached = true
            if (viewModelStoreOwner != null) {
                f0_2.d(entry)
            }
            savedStateController.restore(savedState)
        }
        // Takes the lower ordinal: a hostState of ordinal 3 with a maxState of ordinal 2 passes
        // maxState.
        if (hostState.ordinal < maxState.ordinal) lifecycleRegistry.g(hostState) else lifecycleRegistry.g(maxState)
    }

    override fun toString(): String {
        return "${BackStackEntry::class.simpleName}($route) destination=${destination}"
    }
}
