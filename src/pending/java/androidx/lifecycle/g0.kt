/*
 * Carries the saved state of the saved-state handles view model across save and restore.
 * restoreState merges the earlier state with what the registry returns under its key and then
 * creates the view model. saveState writes that merged state back out together with each handle's
 * current state. The restored flag makes restoreState act once, until the next saveState clears
 * it.
 */
package androidx.lifecycle

import librarymembers.*
import android.os.Bundle
import bundling.LiftMatcher
import nesting.BundleWriter
import app.dispatch2.NavRestoreCallback
import savedstate.StateProvider
import savedstate.StateRegistry

class g0(
    @JvmField val savedStateRegistry: StateRegistry,
    viewModel: ViewModelStoreOwner,
) : StateProvider {
    @JvmField
    var restored = false

    @JvmField
    var restoredState: Bundle? = null

    @JvmField
    val savedStateHandles: Lazy<h0_2> = lazy {
        val viewModelProvider = ViewModelProvider(viewModel)
        viewModelProvider.get<h0_2>()
    }

    override fun saveState(): Bundle {
        val state = LiftMatcher.bundleOf()

        val previousState = restoredState
        if (previousState != null) {
            state.putAll(previousState)
        }

        // Handles whose saved state is empty are left out, so they add no keys.
        savedStateHandles.value.a.forEach { (key, value) ->
            val savedState = ((value as a0_2).b.A_3 as NavRestoreCallback).saveState()

            if (!savedState.isEmpty) {
                BundleWriter.putBundle(state, key, savedState)
            }
        }

        restored = false

        return state
    }

    fun restoreState() {
        if (restored) {
            return
        }

        val lastState =
            savedStateRegistry.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider")
        val state = LiftMatcher.bundleOf()

        val previousState = restoredState
        if (previousState != null) {
            state.putAll(previousState)
        }

        // Registry values are added after the earlier state, so on a shared key the registry's
        // value wins.
        if (lastState != null) {
            state.putAll(lastState)
        }

        restoredState = state
        restored = true

        // Eagerly create the handles view model.
        savedStateHandles.value
    }
}
