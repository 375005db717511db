/*
 * Feeds lifecycle changes into an emitter: true on start, false on stop, and a call to e(null) on
 * destroy.
 */
package app.bridge2;

import androidx.lifecycle.LifecycleOwner;

public final class FlowLifecycleObserver implements androidx.lifecycle.f {
    public final md.j_2 emitter;

    public FlowLifecycleObserver(md.j_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onDestroy(@org.jetbrains.annotations.NotNull LifecycleOwner owner) {
        // Destroy goes through e rather than f, so it is signalled apart from the start and stop
        // values.
        this.emitter.e(null);
    }

    @Override
    public final void onStart(@org.jetbrains.annotations.NotNull LifecycleOwner owner) {
        this.emitter.f(Boolean.TRUE);
    }

    @Override
    public final void onStop(@org.jetbrains.annotations.NotNull LifecycleOwner owner) {
        this.emitter.f(Boolean.FALSE);
    }
}
