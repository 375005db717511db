package app.map2;

/**
 * A map component under its id; MapFeature and MapOverlay are its two kinds.
 */
public abstract class DoubleLongFactory {

    public final String id;

    public final MapComponent component;

    public DoubleLongFactory(String id, MapComponent component) {
        this.id = id;
        this.component = component;
    }
}
