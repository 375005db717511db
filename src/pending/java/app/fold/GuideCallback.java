/*
 * Forwards each layout update to the held listener, casting the value to a WindowLayoutSnapshot
 * and the holder to a FoldListener.
 */
package app.fold;

import callback.LayoutInfoObserver;
import listener.FoldListener;
import listener.ListenerHolder;

public final class GuideCallback implements LayoutInfoObserver {
    public final ListenerHolder holder;
    public GuideCallback(ListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void accept(Object value) {
        WindowLayoutSnapshot info = (WindowLayoutSnapshot)value;
        ((FoldListener) holder).onLayoutChanged(info);
    }
}
