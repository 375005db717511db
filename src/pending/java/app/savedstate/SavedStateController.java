/*
 * Restores and saves a registry controller's state through one nested bundle key. performRestore
 * must run before the owner reaches STARTED, and only once; it keeps the nested bundle as the
 * restored state. performSave writes the restored entries back out, then every registered
 * provider's output, so state that no provider claims still survives.
 */
package app.savedstate;

import Mb.Tasks;

import U1.SavedStateRegistryController;

import U7.AsyncRunner;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.bumptech.glide.c_2;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import rb.Pair2;

public final class SavedStateController {
    public final SavedStateRegistryController registry;
    public final SavedStateRegistry savedStateRegistry;

    public SavedStateController(SavedStateRegistryController savedStateRegistryController) {
        this.registry = savedStateRegistryController;
        this.savedStateRegistry = new SavedStateRegistry(savedStateRegistryController);
    }

    /**
     * Restoring once the owner is STARTED or later, or a second time, throws
     * IllegalStateException.
     */
    public final void performRestore(Bundle bundle) {
        Bundle bundleOf;
        SavedStateRegistryController savedStateRegistryController = this.registry;
        LifecycleOwner owner = savedStateRegistryController.owner;
        // Attaching first lets a restore on a fresh controller go ahead.
        if (!savedStateRegistryController.attached) {
            savedStateRegistryController.attach();
        }
        if (!((LifecycleRegistry) owner.getLifecycle()).d.isAtLeast(Lifecycle.State.STARTED)) {
            if (!savedStateRegistryController.restored) {
                // A null bundle or a missing key counts as "nothing saved", and the restored state
                // is set to null.
                if (bundle == null || !bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
                    bundleOf = null;
                } else {
                    bundleOf = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
                    // If the key is present but holds no bundle, this is treated as an error, not
                    // as empty state.
                    if (bundleOf == null) {
                        Tasks.throwMissing("androidx.lifecycle.BundlableSavedStateRegistry.key");
                        throw null;
                    }
                }
                savedStateRegistryController.restoredState = bundleOf;
                // The flag is set only after the state is stored, so a throw above leaves the
                // controller unrestored.
                savedStateRegistryController.restored = true;
                return;
            }
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        throw new IllegalStateException(("performRestore cannot be called when owner is " + ((LifecycleRegistry) owner.getLifecycle()).d).toString());
    }

    /**
     * Leaves the outer bundle untouched when nothing would be written under the key.
     */
    public final void performSave(Bundle bundle) {
        SavedStateRegistryController savedStateRegistryController = this.registry;
        Bundle bundleOf = c_2.b(new Pair2[0]);
        // Restored entries are copied first so that keys with no registered provider carry over to
        // the next save.
        Bundle bundle2 = savedStateRegistryController.restoredState;
        if (bundle2 != null) {
            bundleOf.putAll(bundle2);
        }
        // Holding the lock keeps the provider map from changing while it is iterated.
        synchronized (savedStateRegistryController.lock) {
            for (Map.Entry entry : (Set<Map.Entry>) savedStateRegistryController.components.entrySet()) {
                String str = (String) entry.getKey();
                Bundle bundleSaveState = ((SavedStateProvider) entry.getValue()).saveState();
                // Each provider's result goes under its own key after the copied entries. For
                // example, restored keys a and b plus a provider for b give a bundle whose b comes
                // from that provider.
                AsyncRunner.putBundle(bundleOf, str, bundleSaveState);
            }
            Unit unit = Unit.INSTANCE;
        }
        if (!bundleOf.isEmpty()) {
            AsyncRunner.putBundle(bundle, "androidx.lifecycle.BundlableSavedStateRegistry.key", bundleOf);
        }
    }
}
