/*
 * Turns a map entry into a Center only when the entry is active and zoomed past level 5. It reads
 * the zoom from the owner's camera state and the position from the entry itself.
 */
package app.search;

import app.map3.BaseMapEntry;

import com.zalmetix.slopes.location.LocationCoordinate2D;

public final class CameraLocationProvider {
    // Returns the map center only once the camera is zoomed in beyond level 5
    public static Center locationForZoom(BaseMapEntry entry) {
        Center center = null;
        if (entry != null) {
            Double zoom;
            if (entry.isActive()) {
                zoom = entry.getOwner().getMapboxMap().getCameraState().getZoom();
            } else {
                zoom = null;
            }
            // A zoom of exactly 5.0 yields null, while 5.5 goes on to read the center coordinate.
            if (zoom != null && !(zoom <= 5.0d)) {
                LocationCoordinate2D centerCoordinate = entry.getCenterCoordinate();
                if (centerCoordinate != null) {
                    center = new Center(centerCoordinate.getLatitude(), centerCoordinate.getLongitude());
                }
            }
        }
        return center;
    }
}
