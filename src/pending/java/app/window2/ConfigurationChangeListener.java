/*
 * Observer that, for each configuration it receives, recomputes the window layout info for its
 * activity and hands it to the holder's callback. The argument must be a Configuration or the cast
 * throws. The callback is read fresh on each call, and when the holder has none at that moment the
 * event is dropped.
 */
package app.window2;

import android.app.Activity;
import android.content.res.Configuration;

import app.consumer.LayoutInfoObserver;
import app.layout.LayoutChangeCallback;

public final class ConfigurationChangeListener implements LayoutInfoObserver {
    public final Activity activity;
    public final DemService holder;

    public ConfigurationChangeListener(DemService holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        Configuration newConfig = (Configuration) obj;
        DemService demService = holder;
        LayoutChangeCallback callback = demService.callback;
        if (callback != null) {
            Activity activity = this.activity;
            callback.onWindowLayoutChanged(activity, demService.getWindowLayoutInfo(activity));
        }
    }
}
