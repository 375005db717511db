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

    /** Brings the camera to the user's location the screen last gave (nothing when none is known). */
    void centerOnUserLocation();

    /** Brings the camera to the coordinate (a search result, a tapped place). */
    void moveTo(com.zalmetix.slopes.location.LocationCoordinate2D coordinate);

    /** moveTo under the name the record screen calls. */
    default void moveCamera(com.zalmetix.slopes.location.LocationCoordinate2D coordinate) {
        moveTo(coordinate);
    }

    /**
     * Draws the activities' track (map data under sourceId) and focuses on them: fitted to their
     * bounds up to maxZoom, or the given camera when there are fewer than two points.
     */
    void showActivities(String sourceId, app.activity2.MapData data, double maxZoom, CameraPosition camera,
            com.zalmetix.slopes.location.LocationCoordinate2D userLocation);

    /** Fits the camera around the coordinates. */
    void fitCamera(CameraFit bounds);

    /** This entry's id: the tag of the screen that shows the map through it. */
    String getId();

    /** The camera's bearing, which a fit keeps; null while this entry does not hold the map. */
    Double getZoom();

    /** Pads the camera by the inset the screen's sheet or side panel takes. */
    void applyInset(MapInset inset);

    /** Focuses the camera on target under the focus id key. */
    void setOverlay(String key, CameraTarget target);

    /** Highlights the user features with these ids (raised: drawn above the other content). */
    void setSelection(Set<String> featureIds, boolean raised);

    /** Marks the library spot with the pin (null removes it); a spot without bounds also brings the camera to it. */
    void setSpot(app.map.MapSpot spot, MapInset inset);

    /** The live lift and trail status overlays this map draws. */
    StatusLayer getLayer();

    /** Shows these user map items (their ids) raised on the map; an empty list clears them. */
    void showItems(java.util.List<?> items);

    /** The presenter that draws this map (the record screen's track, bearing and camera). */
    MapHostPresenter getMapController();

    /** Whether the map's style has loaded, so layers and the camera can be set. */
    boolean isMapReady();

    /** A location fix while recording: only the record screen's entry (SelectionState) keeps it. */
    default void updateSelection(com.zalmetix.slopes.location.LocationCoordinate2D d, app.records.RecordingState status) {}

    /** The resorts' amenity points, base areas and buildings the map draws. */
    void setOverlays(java.util.List<app.resort.model.Node2> nodes, java.util.List<app.resort.model.Base> bases,
            java.util.List<app.resort.model.Building> buildings);

    /**
     * Works only on a BaseMapEntry; any other MapController throws ClassCastException. It always
     * passes false.
     */
    static void applyLayers(MapController mapController, Set layers) {
        ((BaseMapEntry) mapController).setHighlightedFeatures(layers, false);
    }
}
