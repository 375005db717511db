/*
 * Map component that builds a View for a MapView from attributes and a scale, and attaches a view.
 */
package app.map2;

import android.util.AttributeSet;
import android.view.View;

import com.mapbox.maps.MapView;

public interface ViewFactory extends MapComponent {

    View createView(MapView mapView, AttributeSet attributeSet, float scale);

    void attachView(View view);
}
