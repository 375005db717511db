/*
 * Singleton winter map style with distinct Mapbox style URLs for day and night.
 */
package app.records;

public final class MapStyleWinter extends MapStyle {
    public static final MapStyleWinter WINTER = new MapStyleWinter();

    @Override
    public final String getDayStyleUrl() {
        return "mapbox://styles/sampleteam/cmvhfpbyo008701sq09t151tb";
    }

    @Override
    public final String getNightStyleUrl() {
        return "mapbox://styles/sampleteam/cmvhfoqwz007o01so4i1d51jn";
    }

    @Override
    public final boolean equals(Object other) {
        // Equality is by type alone, consistent with the constant hash, so any MapStyleWinter
        // equals WINTER and differs from the other styles.
        return this == other || other instanceof MapStyleWinter;
    }

    @Override
    public final int hashCode() {
        return -300515718;
    }

    @Override
    public final String toString() {
        return "Winter";
    }
}
