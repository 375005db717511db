/*
 * Picks a window-bounds provider by SDK level; also holds the shared INSTANCE and a TAG named
 * after WindowBoundsProvider.
 */
package app.window3;

import android.os.Build;

public final class WindowMetricsFactory {
    public static final WindowMetricsFactory INSTANCE = new WindowMetricsFactory();
    public static final String TAG = WindowBoundsProvider.class.getSimpleName();

    public static WindowBoundsProvider selectProvider() {
        int i = Build.VERSION.SDK_INT;
        // Checks run from the newest level down, so the first match wins. An API 29 device fails
        // the R test and gets API29, and anything below P gets DEFAULT.
        if (i >= Build.VERSION_CODES.R) {
            return Api30WindowBoundsProvider.INSTANCE;
        }
        if (i >= Build.VERSION_CODES.Q) {
            return LegacyWindowBoundsProviders.API29;
        }
        if (i >= Build.VERSION_CODES.P) {
            return LegacyWindowBoundsProviders.API28;
        }
        return LegacyWindowBoundsProviders.DEFAULT;
    }
}
