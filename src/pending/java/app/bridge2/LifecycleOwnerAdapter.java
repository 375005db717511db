/*
 * Turns a BaseViewModel into a LifecycleOwner by asking BaseViewModel.lifecycleOf on each
 * getLifecycle call, so nothing is cached here.
 */
package app.bridge2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleOwnerAdapter implements LifecycleOwner {
    public final BaseViewModel owner;

    public LifecycleOwnerAdapter(BaseViewModel baseViewModel) {
        this.owner = baseViewModel;
    }

    @Override
    public final Lifecycle getLifecycle() {
        return BaseViewModel.lifecycleOf(this.owner);
    }
}
