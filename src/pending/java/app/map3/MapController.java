package app.map3;

import java.util.Set;

public interface MapController {
    void onEnter();

    void onExit();

    /** Sets or clears the map inset the screen's sheets take (the record screen's tallest panel). */
    void setInset(MapInset edge, boolean set);

    /**
     * Works only on a BaseMapEntry; any other MapController throws ClassCastException. It always
     * passes false.
     */
    static void applyLayers(MapController mapController, Set layers) {
        ((BaseMapEntry) mapController).setHighlightedFeatures(layers, false);
    }
}
