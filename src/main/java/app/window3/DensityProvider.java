/*
 * Supplies a display density for a given Context to the window-metrics computations.
 */
package app.window3;

import android.content.Context;

public interface DensityProvider {
    float getDensity(Context context);
}
