/*
 * Map feature that passes its id and MapComponent straight to DoubleLongFactory.
 */
package app.map2;

public final class MapFeature extends DoubleLongFactory {

    public MapFeature(String id, MapComponent mapComponent) {
        super(id, mapComponent);
    }
}
