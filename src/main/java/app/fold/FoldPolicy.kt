package app.fold

import android.app.Activity
import androidx.window.layout.WindowMetrics
import androidx.window.layout.WindowMetricsCalculator

/** Measures an activity's window (its bounds), which decides the layout for folds and panes. */
class FoldPolicy {
    fun computeMetrics(activity: Activity): WindowMetrics =
        WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)
}
