package app.map3;

import java.util.Set;

public interface MapController {
    void onEnter();

    void onExit();

    /** Sets or clears the map inset the screen's sheets take (the record screen's tallest panel). */
    void setInset(MapInset edge, boolean set);

    /** While a recording runs the map follows the user; when it stops, the drawn track is cleared. */
    void setRecordingActive(boolean active);

    /** Brings the camera to the resort (null: the camera stays). */
    void showResort(com.zalmetix.slopes.db.Resort resort);

    /** Marks a place on the map with the pin (null removes it). */
    void setHighlightedLocation(com.zalmetix.slopes.location.LocationCoordinate2D location);

    /**
     * Works only on a BaseMapEntry; any other MapController throws ClassCastException. It always
     * passes false.
     */
    static void applyLayers(MapController mapController, Set layers) {
        ((BaseMapEntry) mapController).setHighlightedFeatures(layers, false);
    }
}
