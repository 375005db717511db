/*
 * Packs a cancelable, a callback and a location into a Runnable so a location delivery can be
 * posted and run later. Kind picks which provider's static handler receives the three values.
 */
package com.mapbox.common.location;

public final class LocationCallbackRunnable implements Runnable {

    public final int kind;
    public final BaseDeviceLocationProvider.LocationCancelable cancelable;
    public final GetLocationCallback callback;
    public final android.location.Location location;

    public LocationCallbackRunnable(BaseDeviceLocationProvider.LocationCancelable locationCancelable,
            GetLocationCallback getLocationCallback, android.location.Location location, int i) {
        this.kind = i;
        this.cancelable = locationCancelable;
        this.callback = getLocationCallback;
        this.location = location;
    }

    @Override
    public final void run() {
        int i = this.kind;
        // Only 0 takes the Google provider path. Every nonzero kind, including negatives, falls
        // through to the Android provider handler.
        if (i == 0) {
            GoogleDeviceLocationProvider$getLastLocation$1$1.f(this.cancelable, this.callback, this.location);
        } else {
            AndroidDeviceLocationProvider.d(this.cancelable, this.callback, this.location);
        }
    }
}
