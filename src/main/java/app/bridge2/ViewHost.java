package app.bridge2;

import androidx.lifecycle.LifecycleOwner;

import com.airbnb.mvrx.MavericksView;

/**
 * A screen drawn from Mavericks state. It is a LifecycleOwner itself and also exposes the owner
 * that its subscriptions follow through getLifecycleOwner (its view's while it has one).
 */
public interface ViewHost extends MavericksView {
    LifecycleOwner getLifecycleOwner();

    /** Called once the screen has started: it is redrawn from the current state. */
    default void onReady() {
        postInvalidate();
    }
}
