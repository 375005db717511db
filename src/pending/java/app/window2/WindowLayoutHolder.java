/*
 * Keeps only the activity and the forwarding consumer from its constructor; the public listener
 * field starts null.
 */
package app.window2;

import android.app.Activity;

public final class WindowLayoutHolder {
    public final Activity activity;
    public app.fold.WindowLayoutSnapshot listener;
    public final app.fold.ForwardingConsumer layoutCache;

    public WindowLayoutHolder(Activity activity, app.layoutconfig.ActivityLayoutConfig config, app.fold.ForwardingConsumer layoutCache) {
        this.activity = activity;
        this.layoutCache = layoutCache;
    }
}
