package app.map3;

import java.util.Set;

public interface MapController {
    void onEnter();

    void onExit();

    /**
     * Works only on a BaseMapEntry; any other MapController throws ClassCastException. It always
     * passes false.
     */
    static void applyLayers(MapController mapController, Set layers) {
        ((BaseMapEntry) mapController).setHighlightedFeatures(layers, false);
    }
}
