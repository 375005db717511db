/*
 * Observer that, in its l callback, forces a LazyValue to compute if it hasn't yet and then calls
 * b(this) on the owner's lifecycle.
 */
package app.bridge2;

import androidx.lifecycle.LifecycleOwner;

public final class StateObserver implements androidx.lifecycle.f {
    public final LazyValue stateFlow;

    public StateObserver(LazyValue lazy) {
        this.stateFlow = lazy;
    }

    @Override
    public final void l(@org.jetbrains.annotations.NotNull LifecycleOwner owner) {
        LazyValue lazy = this.stateFlow;
        // A value that is already initialized is left as it is; only a pending one is computed
        // here.
        if (!lazy.isInitialized()) {
            lazy.getValue();
        }
        owner.getLifecycle().b(this);
    }
}
