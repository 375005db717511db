/*
 * Adapts a location callback to a Consumer: each non-null Location it accepts goes to the wrapped
 * provider's handleLocation, and null values are dropped.
 */
package app.altitude;

import android.location.Location;

import java.util.function.Consumer;

public final class LocationConsumer implements Consumer {
    public final LocationProvider listener;

    public LocationConsumer(LocationProvider locationProvider) {
        this.listener = locationProvider;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        Location location = (Location) obj;
        if (location == null) {
            return;
        }
        this.listener.handleLocation(location);
    }
}
