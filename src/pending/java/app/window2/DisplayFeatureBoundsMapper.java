/*
 * Casts its argument to SidecarDisplayFeature and returns SidecarFeatures.mapBounds of it; other
 * types throw ClassCastException.
 */
package app.window2;

import androidx.window.sidecar.SidecarDisplayFeature;

import app.cancel.OneArgFunction;

public final class DisplayFeatureBoundsMapper implements OneArgFunction {
    @Override
    public final Object invoke(Object obj) {
        SidecarDisplayFeature it = (SidecarDisplayFeature) obj;
        return SidecarFeatures.mapBounds(it);
    }
}
