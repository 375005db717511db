package app.fold

import android.content.Context
import androidx.window.layout.WindowMetrics
import androidx.window.layout.WindowMetricsCalculator

/** The window measure the layout helpers use: [current] gives a context's window bounds. */
object MetricsCalculators {
    val current: MetricsCalculator = MetricsCalculator()
}

/** Measures the window a context shows in (an activity's own window, else the display's). */
class MetricsCalculator {
    fun computeCurrentMetrics(context: Context): WindowMetrics =
        WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context)
}
