/*
 * Defers one of several two-argument location calls as a Runnable. Kind picks the call and also
 * decides how the two untyped fields are cast.
 */
package com.mapbox.common.location;

import java.util.List;

public final class LocationPairRunnable implements Runnable {

    /**
     * Kinds 0 to 2 need first to be a LocationCancelable and second a GetLocationCallback. Any
     * other kind needs a LocationObserver and a List, or run throws ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public LocationPairRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                GoogleDeviceLocationProvider$getLastLocation$1$1.a((BaseDeviceLocationProvider.LocationCancelable) this.first, (GetLocationCallback) this.second);
                return;
            case 1:
                AndroidDeviceLocationProvider.c((BaseDeviceLocationProvider.LocationCancelable) this.first, (GetLocationCallback) this.second);
                return;
            case 2:
                AndroidDeviceLocationProvider.b((BaseDeviceLocationProvider.LocationCancelable) this.first, (GetLocationCallback) this.second);
                return;
            // Every kind outside 0 to 2 lands here, so an unexpected value still casts and calls
            // the observer handler.
            default:
                BaseLocationProvider.a((LocationObserver) this.first, (List) this.second);
                return;
        }
    }
}
