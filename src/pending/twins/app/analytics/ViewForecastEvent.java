package app.analytics;

import android.os.Bundle;

/**
 * Event without fields: v() returns "view_forecast" and x() builds a new Bundle whose
 * "forecast_source" is always "open-meteo".
 */
public final class ViewForecastEvent extends com.bumptech.glide.d_2 {
    @Override
    public final String v() {
        return "view_forecast";
    }

    @Override
    public final Bundle x() {
        Bundle bundle = new Bundle();
        bundle.putString("forecast_source", "open-meteo");
        return bundle;
    }

    @Override
    public final int hashCode() {
        return -746158525;
    }

    @Override
    public final String toString() {
        return "ViewForecast(source=open-meteo)";
    }

    @Override
    public final boolean equals(Object obj) {
        // Every ViewForecastEvent equals every other, and null or other types do not; the fixed
        // hashCode matches this.
        if (this != obj && !(obj instanceof ViewForecastEvent)) {
            return false;
        }
        return true;
    }
}
