/*
 * Map overlay that hands its id and MapComponent to DoubleLongFactory unchanged.
 */
package app.map2;

public final class MapOverlay extends DoubleLongFactory {

    public MapOverlay(String id, MapComponent mapComponent) {
        super(id, mapComponent);
    }
}
