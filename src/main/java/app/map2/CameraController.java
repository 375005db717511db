/*
 * Map component that sets the camera from a point, edge insets, zoom, bearing and pitch.
 */
package app.map2;

import com.mapbox.geojson.Point;
import com.mapbox.maps.EdgeInsets;

public interface CameraController extends MapComponent {

    void updateCamera(Point point, EdgeInsets edgeInsets, double zoom, double bearing, double pitch);
}
