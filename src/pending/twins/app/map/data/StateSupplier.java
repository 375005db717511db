/*
 * Defers one of two static calls on RunsLiftsShareFragment until invoked: variant 0 calls
 * markImagesLoaded and any other value calls onImagesLoaded, each with the stored fragment,
 * returning its result unchanged.
 */
package app.map.data;

import app.cancel.ZeroArgFunction;

public final class StateSupplier implements ZeroArgFunction {
    public final int variant;
    public final RunsLiftsShareFragment fragment;

    public StateSupplier(RunsLiftsShareFragment runsLiftsShareFragment, int variant) {
        this.variant = variant;
        this.fragment = runsLiftsShareFragment;
    }

    @Override // app.cancel.ZeroArgFunction
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return RunsLiftsShareFragment.markImagesLoaded(this.fragment);
            default:
                return RunsLiftsShareFragment.onImagesLoaded(this.fragment);
        }
    }
}
