/*
 * Routes window-bounds lookups below API 30 through three shared instances, the only ones there
 * can be since the constructor is private. getWindowBounds asks androidx.window's
 * WindowMetricsCalculatorCompat for the Q computation at level 29 or the P computation at level
 * 28. Any other level, DEFAULT's 0 included, falls through to the calculator's current window
 * metrics, so an unmatched level still yields bounds.
 */
package app.window3;

import android.app.Activity;
import android.graphics.Rect;

import androidx.window.layout.WindowMetricsCalculatorCompat;

/** Window bounds below API 30, computed by androidx.window's compat calculator for each level. */
public final class LegacyWindowBoundsProviders implements WindowBoundsProvider {
    public static final LegacyWindowBoundsProviders API29 = new LegacyWindowBoundsProviders(29);
    public static final LegacyWindowBoundsProviders API28 = new LegacyWindowBoundsProviders(28);
    public static final LegacyWindowBoundsProviders DEFAULT = new LegacyWindowBoundsProviders(0);

    private final int level;

    private LegacyWindowBoundsProviders(int level) {
        this.level = level;
    }

    @Override
    public Rect getWindowBounds(Activity activity) {
        WindowMetricsCalculatorCompat calculator = WindowMetricsCalculatorCompat.INSTANCE;
        if (level == 29) {
            return calculator.computeWindowBoundsQ$window_release(activity);
        }
        if (level == 28) {
            return calculator.computeWindowBoundsP$window_release(activity);
        }
        return calculator.computeCurrentWindowMetrics(activity).getBounds();
    }
}
