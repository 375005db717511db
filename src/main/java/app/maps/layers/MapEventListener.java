/*
 * Callback interface whose methods all default to doing nothing, so implementers override only the
 * events they need. onLocationTapped returns false unless it is overridden.
 */
package app.maps.layers;

import com.zalmetix.slopes.location.LocationCoordinate2D;

public interface MapEventListener {
    default void onZoomChanged(double zoom) {
    }

    default void onCleared() {
    }

    default void onDismissed() {
    }

    default boolean onLocationTapped(String tappedId, LocationCoordinate2D coordinate) {
        return false;
    }

    default void onLoadingChanged(boolean isLoading) {
    }
}
