/*
 * Computes androidx WindowMetrics either from an Activity or from any Context, using the supplied
 * DensityProvider to obtain the density.
 */
package app.window3;

import android.app.Activity;
import android.content.Context;

import androidx.window.layout.WindowMetrics;

public interface WindowMetricsCalculator {
    WindowMetrics computeWindowMetrics(Activity activity, DensityProvider densityProvider);

    WindowMetrics computeWindowMetricsForContext(Context context, DensityProvider densityProvider);
}
