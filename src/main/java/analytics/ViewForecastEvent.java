/*
 * Event named "view_forecast" with no fields; its bundle always carries
 * "forecast_source"="open-meteo".
 */
package analytics;

import android.os.Bundle;
import customtabs.MappingHelper;
import org.jetbrains.annotations.NotNull;

public final class ViewForecastEvent extends MappingHelper {
    public final boolean equals(Object obj) {
        // All instances are equal since nothing varies between them, and hashCode is therefore a
        // single constant.
        return this == obj || obj instanceof ViewForecastEvent;
    }

    public final int hashCode() {
        return -746158525;
    }

    @Override
    @NotNull
    public final String getEventName() {
        return "view_forecast";
    }

    @NotNull
    public final String toString() {
        return "ViewForecast(source=open-meteo)";
    }

    @Override
    @NotNull
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("forecast_source", "open-meteo");
        return bundle;
    }
}
