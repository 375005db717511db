/*
 * Returns an activity's window bounds as a Rect; DEFAULT exposes the shared WindowMetricsFactory
 * singleton.
 */
package app.window3;

import android.app.Activity;
import android.graphics.Rect;

public interface WindowBoundsProvider {
    public static final WindowMetricsFactory DEFAULT = WindowMetricsFactory.INSTANCE;

    Rect getWindowBounds(Activity activity);
}
