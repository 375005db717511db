/*
 * Collects the Context, its ActivityManager and a TaskResultHolder built from the display metrics.
 * It sets a scale factor of 1, which drops to 0 on devices that report low RAM.
 */
package app.cache;

import app.core.TaskResultHolder;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryCalculator {

    public MemoryCalculator(Context context) {
        this.scale = 1;
        this.context = context;
        // The "activity" system service is the ActivityManager, which the low-RAM check below
        // needs.
        Object service = context.getSystemService("activity");
        this.activityManager = (ActivityManager) service;
        TaskResultHolder calculator = new TaskResultHolder(context.getResources().getDisplayMetrics(), 20);
        this.calculator = calculator;
        // low-RAM devices get no scale
        if (this.activityManager.isLowRamDevice()) {
            this.scale = 0.0F;
        }

    }

    public float scale;

    public final Context context;

    public final ActivityManager activityManager;

    public final TaskResultHolder calculator;
}
