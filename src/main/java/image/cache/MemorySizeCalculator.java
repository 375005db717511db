/*
 * Reads the activity service and the display metrics from a Context at construction, and derives a
 * low-memory factor from the device's RAM class.
 */
package image.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

import app.database.TaggedDelegate;

public final class MemorySizeCalculator {
    public final ActivityManager activityManager;
    public final Context context;
    public final TaggedDelegate displayMetricsHelper;
    /**
     * Starts at 1, and the constructor lowers it to 0 on low-RAM devices.
     */
    public float lowMemoryFactor = 1;

    public MemorySizeCalculator(Context context) {
        this.context = context;
        // Cast with no null check, so a context without the activity service fails at the
        // isLowRamDevice call below.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        this.activityManager = activityManager;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.displayMetricsHelper = new TaggedDelegate(13, displayMetrics);
        // Low-RAM devices drop the factor to zero.
        if (activityManager.isLowRamDevice()) {
            this.lowMemoryFactor = 0.0f;
        }
    }
}
