package deeplink

import android.app.Activity
import androidx.window.layout.WindowMetricsCalculator

/** The width of the activity's window in pixels. */
fun getScreenWidth(activity: Activity): Int =
    WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity).bounds.width()
