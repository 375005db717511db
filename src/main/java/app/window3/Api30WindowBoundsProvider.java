package app.window3;

import android.app.Activity;
import android.graphics.Rect;

/** Window bounds on API 30 and newer: the bounds of the window manager's current metrics. */
public final class Api30WindowBoundsProvider implements WindowBoundsProvider {
    public static final Api30WindowBoundsProvider INSTANCE = new Api30WindowBoundsProvider();

    @Override
    public Rect getWindowBounds(Activity activity) {
        return activity.getWindowManager().getCurrentWindowMetrics().getBounds();
    }
}
