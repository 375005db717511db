/*
 * Callback that is handed the Mapbox Style once a style finishes loading.
 */
package app.map2;

import com.mapbox.maps.Style;

public interface StyleListener {

    void onStyleLoaded(Style style);
}
